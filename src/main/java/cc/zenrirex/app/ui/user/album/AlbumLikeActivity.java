/*
 * Lists the users who liked an album, paging through them with pull-to-refresh and load-more.
 * Requests are posted on the event bus with the current offset, and the main-thread subscribers
 * either replace or append rows in likeList, which the adapter shares. The loading flag allows one
 * like-list request at a time, and resetLoading clears it when either kind of reply arrives. The
 * activity also reports failures of follow requests sent from the rows.
 */
package cc.zenrirex.app.ui.user.album;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.EmptyLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumLikeActivity extends EventActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener{
    @BindView(R.id.list_view)
    public CustomListView listView;

    @BindView(R.id.title_name)
    public TextView titleName;

    /**
     * The adapter holds this same list instance, so it is only cleared and filled, never replaced,
     * and changes appear after notifyDataSetChanged.
     */
    public List<AlbumLikeBean> likeList;

    public EmptyLayout emptyLayout;
    public AlbumLikeAdapter adapter;

    public AlbumBean albumBean;

    public boolean hasLoaded = false;
    public boolean loading = false;
    public boolean initialized = false;
    /**
     * The number of rows loaded so far, sent as the paging start of the next request. A value of 0
     * means the first page, which replaces the rows instead of appending to them.
     */
    public int offset = 0;

    @Override
    public void init() {
        titleName.setText("赞的人");
        // The album comes from the "albumBean" intent extra, and getNetData needs its id.
        albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");
        emptyLayout = new EmptyLayout(context, listView);
        if (likeList == null) {
            likeList = new ArrayList<>();
        }
        adapter = new AlbumLikeAdapter(this, likeList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setScrollLoadingPicture(false);
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        initialized = true;
        // The loading view stays until the first reply replaces it or rows are added.
        emptyLayout.showLoading();
        getNetData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_album_like;
    }

    @OnClick(R.id.title_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Called first in each like-list reply, success or error, so that a new request can be sent
     * and both list spinners stop.
     */
    public final void resetLoading() {
        loading = false;
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /**
     * Without a network no request is made: the spinners stop, and the no-network view shows only
     * while no rows are loaded.
     */
    public void getNetData() {
        if (CommonUtil.checkNetState(context)) {
            // While a request is pending, further refresh or load-more calls are dropped, and
            // their spinners stop when the pending reply arrives.
            if (!loading) {
                loading = true;
                EventBus.getDefault().post(new AlbumManager.UserAlbumLikeRequest(albumBean.getAlbumId(), UserHelper.getInstance().getUser().getToken(), UserHelper.getInstance().getUid(), "" + offset));
            }
        } else{
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            if (likeList.isEmpty()) {
                emptyLayout.showNoNetwork();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UserAlbumLikeResponse response) {
        resetLoading();
        if (response.getResponse().getStatus() == 0) {
            // The data is cast to AlbumLikeData. A null messages list leaves the rows and paging
            // state unchanged.
            List<AlbumLikeBean> list = ((AlbumLikeData)response.getResponse().getData()).getMessages();
            if (list != null){
                // An empty page stops paging. Only on the first page are old rows cleared and the
                // empty view shown, so an empty later page keeps the rows already shown.
                if (list.size() <= 0) {
                    listView.setCanLoadMore(false);
                    if (offset == 0) {
                        likeList.clear();
                        adapter.notifyDataSetChanged();
                        emptyLayout.showEmpty();
                    }
                } else {
                    // A page of 8 or fewer rows is treated as the last one. For example, 8 rows
                    // stop load-more, while 9 rows keep it on.
                    if (list.size() <= 8) {
                        listView.setCanLoadMore(false);
                    }
                    if (offset == 0) {
                        likeList.clear();
                    }
                    likeList.addAll(list);
                    // The offset follows the row count. For example, pages of 20 and then 5 rows
                    // give an offset of 20 and then 25.
                    offset = likeList.size();
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            emptyLayout.showError();
            ToastUtil.show(context, response.getResponse().getError());
        }
    }

    @Override
    public void onLoadMore() {
        getNetData();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page and turns load-more back on before the request is
        // sent.
        offset = 0;
        listView.setCanLoadMore(true);
        getNetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UserAlbumLikeRequestResponseError response) {
        resetLoading();
        emptyLayout.showError();
        ToastUtil.show(this,R.string.server_error);
    }


    /**
     * Follow requests are posted by the adapter's rows. Here the replies only report failures; the
     * like list's loading state is left to its own replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.HomeFollowResponse response)
    {
        // Only a non-zero status is reported. The row's follow icon has already been changed by
        // the adapter and is not touched here.
        if(response.getUserFollow().getStatus() != 0)
        {
            ToastUtil.show(context,response.getUserFollow().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.HomeFollowResponseError response) {
        ToastUtil.show(this,R.string.server_error);
    }

}
