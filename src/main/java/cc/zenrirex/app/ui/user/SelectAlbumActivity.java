/*
 * Lets the user pick one album from their own list and returns it to the caller. init shows a
 * loading view and posts the first ListAlbumRequest on EventBus. Each request carries lastAlbumId
 * as a cursor and a tag made of the class name plus user id; onEventMainThread accepts only
 * responses with that tag and appends every album except id "-1". Paging stops on a page under 10
 * albums, an empty page or an error status. Item clicks keep at most one album selected, and
 * complete returns it as the "result" extra with RESULT_OK.
 */
package cc.zenrirex.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAlbumActivity extends EventActivity implements CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    @BindView(R.id.list_view)
    public CustomListView listView;

    @BindView(R.id.ll_loading)
    public LinearLayout viewLoading;

    public SelectAlbumAdapter adapter;

    public List<AlbumBean> albums;

    /**
     * Cursor sent with each request: "0" for the first page, then the id of the last album kept.
     */
    public String lastAlbumId = "0";

    /**
     * Read once when the activity object is built, so a logged-in user must exist by then.
     */
    public String userId = "" + UserHelper.getInstance().getUser().getUid();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectAlbumActivity.class), requestCode);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_album;
    }

    @Override
    public void init() {
        viewLoading.setVisibility(View.VISIBLE);

        if (albums == null) {
            albums = new ArrayList<>();
        }
        adapter = new SelectAlbumAdapter(this, albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnLoadListener(this);
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        // Hidden until the first response arrives.
        listView.setVisibility(View.INVISIBLE);
        // Requests the first page.
        onLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.ListAlbumResponse event) {
        // Responses posted for other screens or users carry another tag and are ignored.
        if (!event.getWhere().equals(SelectAlbumActivity.class.getSimpleName()+userId)) {
            return;
        }

        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        viewLoading.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Status 0 with non-null data counts as success.
        if (event.getDataResponse().getStatus() == 0 && event.getDataResponse().getData() != null) {
            if (event.getDataResponse().getData().getAlbum() != null && event.getDataResponse().getData().getAlbum().size() > 0) {
                if (albums == null) {
                    albums = new ArrayList<>();
                }
                for (AlbumBean album: event.getDataResponse().getData().getAlbum()) {
                    // An album with id "-1" is dropped, so a page of 10 containing one adds 9 yet
                    // still counts as a full page below.
                    if (!album.getAlbumId().equals("-1")) {
                        albums.add(album);
                    }
                }
                if (albums.size() > 0) {
                    lastAlbumId = albums.get(albums.size() - 1).getAlbumId();
                }
                // Uses the raw page size: a page of 7 ends paging, while exactly 10 asks for
                // another page, which ends paging through the empty branch if it brings nothing.
                if (event.getDataResponse().getData().getAlbum().size() < 10) {
                    listView.setCanLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                listView.setCanLoadMore(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            listView.setCanLoadMore(false);
            ToastUtil.show(this, event.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.ListAlbumResponseError event) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /**
     * First selected album, or null when none is selected.
     */
    public final AlbumBean getSelectedAlbum() {
        for (AlbumBean bean: albums) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean albumBean = (AlbumBean) parent.getItemAtPosition(position);
        // Toggle: clicking the selected album leaves none selected, and clicking another selects
        // only it.
        boolean wasSelected = albumBean.isSelect();
        clearSelection();
        if (wasSelected) {
            albumBean.setIsSelect(false);
        } else {
            albumBean.setIsSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    public final void clearSelection() {
        for (AlbumBean bean: albums) {
            if (bean.isSelect()) {
                bean.setIsSelect(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Sends the user id, the same id as the target user, the token, the cursor and the tag
        // checked in onEventMainThread.
        EventBus.getDefault().post(new AlbumManager.ListAlbumRequest(UserHelper.getInstance().getUser().getUid() + "", userId, UserHelper.getInstance().getUser().getToken(), lastAlbumId, SelectAlbumActivity.class.getSimpleName()+userId));
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.complete)
    public void complete() {
        if (getSelectedAlbum() == null) {
            toast("您还未选择影集");
        } else {
            Intent intent = new Intent();
            // AlbumBean travels as an intent extra, so it must be Serializable or Parcelable.
            intent.putExtra("result", getSelectedAlbum());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
