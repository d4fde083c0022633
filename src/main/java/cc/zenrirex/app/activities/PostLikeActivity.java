/*
 * Lists the users who liked a post, with pull-to-refresh and load-more paging. The isVideo extra,
 * read in init, fixes whether the screen pages through post likes or video likes. Every entry
 * point (first load, error retry, refresh, load more) branches on that flag to getData or
 * getVideoLikeData. Both loaders append to the shared likes list that backs PostLikeAdapter, and
 * each keeps its own paging cursor: lastLikeId for posts and videoPage for videos. reload resets
 * both cursors, so the next response replaces the list instead of appending to it.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.PostLikeAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.user.vo.LikeUser;
import cc.zenrirex.app.model.post.VideoLikeRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PostLikeActivity extends RxCoreActivity {

    @BindView(R.id.multiStateView) public MultiStateView
            multiStateView;
    @BindView(R.id.titleName) public TextView titleName;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.list_view) public ListView list;
    @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;
    @BindView(R.id.refresh) public PtrClassicFrameLayout refresh;
    public PostLikeAdapter adapter;
    public String postId;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<LikeUser> likes = new ArrayList<>();
    /**
     * "0" marks the first page, whose response clears the list. After a load this holds the id of
     * the last like loaded, and that id is sent as the cursor.
     */
    public String lastLikeId = "0";
    /**
     * Zero-based page number for the next video-like request; 0 also makes the response replace
     * the list.
     */
    public int videoPage = 0;
    public boolean isVideo = false;

    /**
     * init reads these extras back under the same keys; isVideo defaults to false if it is
     * missing.
     */
    public static void start(Activity context, String postId, boolean isVideo) {
        Intent intent = new Intent(context, PostLikeActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("isVideo", isVideo);
        context.startActivity(intent);
    }

    /**
     * Requests post likes using lastLikeId as the cursor and merges the result in. Example:
     * starting at "0", a response whose last like has id 57 sets lastLikeId to "57", and the next
     * load-more sends "57".
     */
    private void getData() {
        bind(NetClient.getInstance().likeList("post", postId, lastLikeId),
                new ActionRespone<LikeList>() {
                    @Override
                    public void onNext(LikeList likeList) {
                        refresh.refreshComplete();
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        // An empty page leaves the list and cursor unchanged and tells the footer
                        // that nothing more arrived; a refresh that returns no likes therefore
                        // keeps the earlier entries on screen.
                        if (likeList.getLikes().size() > 0) {
                            if (lastLikeId.equals("0")) {
                                likes.clear();
                            }
                            likes.addAll(likeList.getLikes());
                            if (likes.size() > 0) {
                                lastLikeId = likes.get(likes.size() - 1).getLikeId();
                            }
                            adapter.notifyDataSetChanged();
                            loadMore.loadMoreFinish(false, true);
                        } else {
                            loadMore.loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    public void onError(Errors e) {
                        refresh.refreshComplete();
                        if (likes.size() == 0) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else {
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        }
                        toast(e.getResponeMessage());
                        loadMore.loadMoreError(0, e.getResponeMessage());
                    }
                });
    }

    private void getVideoLikeData() {
        // The page number is sent as a string.
        bind(httpClient.videoLikeList(postId, videoPage + ""), new ActionRespone<VideoLikeRespone>() {
            @Override
            public void onNext(VideoLikeRespone videoLikeList) {
                refresh.refreshComplete();
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (videoLikeList.getList().size() > 0) {
                    // Same rule as the post path: page 0 replaces the list and later pages append
                    // to it.
                    if (videoPage == 0) {
                        likes.clear();
                    }
                    // Advanced only after a non-empty page, so an empty or failed response
                    // requests the same page again on the next load-more.
                    videoPage++;
                    likes.addAll(videoLikeList.getList());
                    adapter.notifyDataSetChanged();
                    loadMore.loadMoreFinish(false, true);
                } else {
                    loadMore.loadMoreFinish(false, false);
                }
            }
            @Override
            public void onError(Errors e) {
                refresh.refreshComplete();
                if (likes.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                toast(e.getResponeMessage());
                loadMore.loadMoreError(0, e.getResponeMessage());
            }
        });
    }

    /**
     * Used by pull-to-refresh. It resets both cursors so the response clears the list before
     * adding, then loads the first page of whichever kind this screen shows.
     */
    public final void reload() {
        lastLikeId = "0";
        videoPage = 0;
        if (isVideo) {
            getVideoLikeData();
        } else {
            this.getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_like);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound toolbar, list and containers.
     */
    public void init() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        postId = getIntent().getStringExtra("postId");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        WaveHeader header = new WaveHeader(this);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list, header);
            }
        });
        refresh.setKeepHeaderWhenRefresh(true);
        refresh.setLastUpdateTimeRelateObject(this);
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more does not reset the cursor, so it fetches the page after the last one
                // loaded.
                if (isVideo) {
                    getVideoLikeData();
                } else {
                    getData();
                }
            }
        });
        adapter = new PostLikeAdapter(this, likes);
        list.setAdapter(adapter);
        // Stays in LOADING until the first response sets CONTENT or ERROR.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter, which holds the LikeUser entries of likes.
                LikeUser user = (LikeUser) parent.getItemAtPosition(position);
                UIhelper.startUserDetailsAct(mContext, user.getUid());
            }
        });
        // Tapping the error view shows LOADING and retries with the current cursor.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                if (isVideo) {
                    getVideoLikeData();
                } else {
                    getData();
                }
            }
        });
        // Initial load; the cursors still have their starting values, so the response fills an
        // empty list.
        if (isVideo) {
            this.getVideoLikeData();
        } else {
            this.getData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home and acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
