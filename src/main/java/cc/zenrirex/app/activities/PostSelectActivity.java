/*
 * Shows a paged, pull-to-refresh list of selected video posts and opens a share popup for a post
 * when the adapter reports a click on it. initViews wires the refresh header, load-more footer,
 * state view and adapter, then requests the first page. Each response either replaces (page 1) or
 * extends the shared `videos` list that the adapter displays. `page` advances only when items
 * arrive, so a refresh restarts from page 1, while load-more and the error-view retry request
 * whatever page is current. The popup's album share runs ShareVideoAsyncTask.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.square.SquareSelectAdapter;
import cc.zenrirex.app.async_tasks.ShareVideoAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.video.PostVideoEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PostSelectActivity extends RxCoreActivity {


    StickyListHeadersListView listView;
    SquareSelectAdapter adapter;
    LoadMoreStickyListContainer loadMoreContainer;
    PtrClassicFrameLayout refreshLayout;
    Toolbar toolbar;
    TextView titleView;
    MultiStateView stateView;
    SharePopup sharePopup;

    private int pageType;
    /**
     * Handed to the adapter at construction and changed in place, with notifyDataSetChanged
     * telling the adapter to redraw.
     */
    List<PostVideoEntity> videos = new ArrayList<>();
    List<PostVideoEntity> cachedVideos = new ArrayList<>();
    /**
     * Holds the next 1-based page to request. It grows only after a non-empty page arrives, so an
     * error or an empty result leaves it pointing at the same page.
     */
    int page = 1;
    /**
     * Sent with every request and never changed here.
     */
    private String selectionType = "0";

    public static void startWithActivity(final Activity activity) {
        Intent intent = new Intent(activity, PostSelectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Ends the refresh animation. The error state appears only when nothing is listed yet;
     * otherwise the existing items stay visible and only a toast is shown.
     */
    private void showError(Errors errors) {
        refreshLayout.refreshComplete();
        toast(errors.getResponeMessage());
        if (videos.size() == 0) {
            stateView.setViewState(MultiStateView.ViewState.ERROR);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
    }

    /**
     * Restarting at page 1 makes the response handler clear `videos` before adding, so a refresh
     * replaces the list instead of appending to it.
     */
    final void reload() {
        page = 1;
        getData();
    }

    final void getData() {
        getSelectionData();
    }

    /**
     * Both the selection type and the page number are sent as strings.
     */
    private void getSelectionData() {
        bind(httpClient.selected(selectionType, String.valueOf(page)),
                new ActionRespone() {
                    public void showVideos(List<PostVideoEntity> videoEntities) {
                        stateView.setViewState(MultiStateView.ViewState.CONTENT);
                        refreshLayout.refreshComplete();
                        // A null list changes nothing beyond the state view and refresh reset
                        // above.
                        if (videoEntities != null) {
                            // Page 1 means a fresh load, so the old items are dropped before the
                            // new ones are added.
                            if (page == 1) {
                                videos.clear();
                            }
                            // For example, if the first page returns 20 posts, `page` becomes 2,
                            // 20 rows show, and the footer is told that more may follow. An empty
                            // page ends loading: the footer is told the whole result was empty
                            // when no items exist at all, and told only that nothing more is
                            // available otherwise.
                            if (videoEntities.size() > 0) {
                                page++;
                                videos.addAll(videoEntities);
                                adapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(false, true);
                            } else {
                                if (videos.size() == 0) {
                                    loadMoreContainer.loadMoreFinish(true, false);
                                } else {
                                    loadMoreContainer.loadMoreFinish(false, false);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Errors errors) {
                        showError(errors);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Results arrive untyped and are cast to a list of posts.
                        showVideos((List<PostVideoEntity>) o);
                    }
                });
    }

    public void initViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pageType = getIntent().getIntExtra("type", 0);
        titleView.setText(getResources().getString(R.string.zenrirex_choose));
        final WaveHeader header = new WaveHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // A pull-to-refresh can start only when the list is already scrolled to its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, header);
            }
        });
        sharePopup = new SharePopup(this);
        sharePopup.setIsVideo(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        loadMoreContainer.useDefaultFooter();
        // Because `page` was advanced after the last non-empty response, this fetches the
        // following page.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getData();
            }
        });
        adapter = new SquareSelectAdapter((Activity)mContext, videos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // Stays in the loading state until the first response or error switches it.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        // Retries at the current page, which a failed request never advanced.
        stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });

        adapter.setOnListItemClickListener(new SquareSelectAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(PostVideoEntity postVideoEntity) {
                // The share carries a fixed title, the post text, a share URL built from the post
                // id, and the cover image as the picture.
                ShareData shareData = new ShareData("SnapTrail",
                        postVideoEntity.getContent(), CommonUtil.getVideoShareUrl(postVideoEntity.getVpId()),
                        EShareType.VIDEO_POST, postVideoEntity.getCoverPath());
                shareData.setImageUrl(postVideoEntity.getCoverPath());
                shareData.setUserId(postVideoEntity.getUid());
                shareData.setUserName(postVideoEntity.getNickName());
                share(shareData);
            }
        });
        getData();
        sharePopup.setOnAlbumShare(new SharePopup.IOnShareAlbumShare() {
            @Override
            public void onAlbumShare(ShareData shareData, String companyShare) {
                new ShareVideoAsyncTask(mContext, shareData, companyShare).execute();
            }
        });
    }

    public void share(ShareData shareData) {
        if (shareData.getUserId().equals(UserHelper.getInstance().getUid())) {
            sharePopup.reset();
            sharePopup.showShare(findViewById(R.id.fl_contains), shareData);
        } else {
            sharePopup.reset();
            sharePopup.showShare(findViewById(R.id.fl_contains), shareData);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Pressing back goes straight to finish, skipping the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_select);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases any JCVideoPlayer playback when the screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
