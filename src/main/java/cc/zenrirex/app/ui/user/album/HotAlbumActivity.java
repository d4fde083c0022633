/*
 * Shows a paged list of hot albums with pull-to-refresh and load-more. Requests go out as
 * AlbumManager.HotAlbumRequest events on the EventBus, and answers return as HotAlbumResponse
 * events on the main thread. When offset is 0 an answer replaces the list; any other offset
 * appends to it. The albums and users lists are shared with HotAlbumAdapter and kept
 * index-aligned, one user per album, while albumIds holds the trimmed ids already shown so that
 * later pages skip repeats. The activity also toasts the outcome of follow requests that the
 * adapter posts.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.UserBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotAlbumActivity extends EventActivity {

    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;
    @BindView(R.id.lv_album)
    public ListView lvAlbum;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    public HotAlbumAdapter adapter;
    /**
     * Parallel to users: the adapter reads users.get(i) as the owner of albums.get(i).
     */
    public List<AlbumBean> albums;
    public List<UserBean> users;
    /**
     * Paging cursor taken from each successful response; onRefresh resets it to "0".
     */
    public String startId = "0";
    /**
     * Number of albums held after the last page; 0 makes the next response replace the list rather
     * than append to it.
     */
    public int offset = 0;
    /**
     * Trimmed ids of the albums currently held; it is created by the first page's response, which
     * must arrive before any appended page.
     */
    public HashSet<String> albumIds;

    @Override
    public void init() {
        // Lists kept from an earlier init show at once; otherwise the loading state stays until
        // the first response.
        if (albums != null && albums.size() > 0) {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        if (albums == null) {
            albums = new ArrayList<AlbumBean>();
        }
        if (users == null) {
            users = new ArrayList<UserBean>();
        }
        // The adapter keeps these same list objects, so later clear and add calls show up after
        // notifyDataSetChanged without a new adapter.
        adapter = new HotAlbumAdapter(HotAlbumActivity.this, albums, users);
        lvAlbum.setAdapter(adapter);


        WaveHeader header = new WaveHeader(context);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvAlbum, header);
            }
        });

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                requestAlbums();
            }
        });
        // The first page is requested right away, with startId and offset still at their initial
        // values.
        requestAlbums();
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    public final void requestAlbums() {
        if (CommonUtil.checkNetState(HotAlbumActivity.this)) {
            // uid and offset are sent as strings; the reply arrives in
            // onEventMainThread(HotAlbumResponse).
            EventBus.getDefault().post(new AlbumManager.HotAlbumRequest(startId, "" + UserHelper.getInstance().getUser().getUid(),
                    UserHelper.getInstance().getUser().getToken(), "" + offset));
        } else {
            // Without a network, every pending indicator is stopped so the user can try again.
            ToastUtil.showNotNetwork(HotAlbumActivity.this);
            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            refresh.refreshComplete();
            loadMore.loadMoreFinish(false, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.HotAlbumResponse event) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        refresh.refreshComplete();
        if (event.getResponse().getStatus() == 0) {
            List<AlbumBean> newAlbums = event.getResponse().getData().getAlbum();
            List<UserBean> newUsers = event.getResponse().getData().getUser();
            startId = event.getResponse().getData().getStartId();
            // Offset is 0 either initially or after onRefresh, so this page replaces everything
            // held.
            if (offset == 0) {
                if (albums != null) {
                    albums.clear();
                } else {
                    albums = new ArrayList<AlbumBean>();
                }
                if (users == null) {
                    users = new ArrayList<UserBean>();
                } else {
                    users.clear();
                }
                if (albumIds == null) {
                    albumIds = new HashSet<>();
                } else {
                    albumIds.clear();
                }

                albums.addAll(newAlbums);
                users.addAll(newUsers);
                for (int i = 0; i < newAlbums.size(); i++) {
                    albumIds.add(newAlbums.get(i).getAlbumId().trim());
                }
                // A page of fewer than 10 albums passes false as the second argument, and 10 or
                // more passes true; for example, 7 albums gives false.
                if (newAlbums.size() < 10) {
                    loadMore.loadMoreFinish(false, false);
                } else {
                    loadMore.loadMoreFinish(false, true);
                }
            } else {
                if (newAlbums.size() < 10) {
                    loadMore.loadMoreFinish(false, false);
                } else {
                    loadMore.loadMoreFinish(false, true);
                }
                // Walks both lists in step and stops at the shorter one; an album whose trimmed id
                // is already held is dropped together with its user. For example, a page of 10
                // with 3 known ids appends 7 pairs, and offset then grows by 7.
                Iterator<AlbumBean> it = newAlbums.iterator();
                Iterator<UserBean> uIt = newUsers.iterator();
                while (it.hasNext() && uIt.hasNext()) {
                    AlbumBean beanNew = it.next();
                    UserBean uBeanNew = uIt.next();
                    if (!albumIds.contains(beanNew.getAlbumId().trim())) {
                        albums.add(beanNew);
                        users.add(uBeanNew);
                        albumIds.add(beanNew.getAlbumId().trim());
                    }
                }
            }
            onAlbumsLoaded();
        } else {
            showLoadError();
            ToastUtil.show(getApplicationContext(), event.getResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.HotAlbumResponseError event) {
        showLoadError();
        ToastUtil.show(HotAlbumActivity.this, R.string.server_error);
    }

    public final void onAlbumsLoaded() {
        // Offset tracks the count actually held, not the sum of page sizes, so skipped duplicates
        // do not shift the next request.
        offset = albums.size();
        adapter.notifyDataSetChanged();
        lvAlbum.setVisibility(View.VISIBLE);
    }

    public final void showLoadError() {
        // Leaves the list visible rather than switching to the error state; only the load-more
        // footer reports the failure, with code 0.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        refresh.refreshComplete();
        loadMore.loadMoreError(0, getString(R.string.server_error));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hot_album;
    }


    public void onRefresh() {
        // Both values are reset so that the response takes the replace branch.
        startId = "0";
        offset = 0;
        requestAlbums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.HomeFollowResponse response) {
        if (response.getUserFollow().getStatus() == 0) {
            // Only follows tagged "hotalbumlist", the tag HotAlbumAdapter sends, are confirmed
            // here; failures are toasted whatever their origin.
            if (response.getWhereLike().equals("hotalbumlist"))
                ToastUtil.show(context, R.string.follow_success);
        } else {
            ToastUtil.show(context, response.getUserFollow().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.HomeFollowResponseError event) {
        ToastUtil.show(context, event.getError());
    }

}
