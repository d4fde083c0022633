/*
 * Lets the user reorder an album's posts on a draggable three-column grid and save the new order.
 * init reads the album and its posts from the launching intent, wraps each post with its starting
 * index and gives the list to SortAlbumAdapter; a long press starts the grid's drag mode. done
 * joins the post ids in grid order and posts an UpdateAlbumRequest on the EventBus. One of the two
 * subscriber methods then gets the reply on the main thread, dismisses the progress modal, and
 * either returns the updated album as the result or shows a message.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.model.AlbumSortBean;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.askerovdynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SortAlbumActivity extends EventActivity {

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.album_GridView)
    public DynamicGridView albumGridView;

    @BindView(R.id.btn_done)
    public Button btnDone;

    /**
     * Created in init; done reads its item list, so done depends on init having run.
     */
    public SortAlbumAdapter adapter;

    /**
     * One AlbumSortBean per post; it is created only when still null, so a second init call adds
     * to the same list.
     */
    public List<AlbumSortBean> sortItems;

    /**
     * Read from the "album" extra; its id, description, title and image id go back unchanged with
     * the new order.
     */
    public AlbumBean album;

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_done)
    public void done() {
        if (albumGridView.isEditMode()) {
            albumGridView.stopEditMode();
        }
        // The item list is read after the isEditMode()/stopEditMode() step, so the ids follow the
        // grid's current order.
        List<Object> postIdList =  adapter.getItems();
        // Stays empty when the grid holds no items, so the request then carries an empty id
        // string.
        String postIds = "";
        if(postIdList != null && postIdList.size() > 0){
            StringBuffer buffer =new StringBuffer();
            // Every id gets a trailing comma and the last character is cut off afterwards; ids 7,
            // 3, 9 give "7,3,9," and then "7,3,9".
            for(int i = 0; i < postIdList.size(); i++){
                buffer.append(((AlbumSortBean)postIdList.get(i)).postBean.getPostId());
                buffer.append(",");
            }
            String tempstr =  buffer.toString();
            postIds = tempstr.substring(0,tempstr.length() -1);
        }
        // The modal stays up until one of the subscriber methods dismisses it.
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);

        // The user id and token become strings by concatenation with an empty string.
        AlbumManager.UpdateAlbumRequest request = new AlbumManager.UpdateAlbumRequest("" + UserHelper.getInstance().getUser().getUid(), album.getAlbumId(), album.getDescription(), album.getTitle(), postIds, album.getImgid(), "" + UserHelper.getInstance()
                .getUser().getToken());

        // The reply arrives later as an UpdateAlbumResponse or UpdateAlbumResponseError event.
        EventBus.getDefault().post(request);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sort_album;
    }

    @Override
    public void init() {
        album = (AlbumBean) getIntent().getSerializableExtra("album");
        if (album == null) {
            ToastUtil.show(context, getString(R.string.paramete_wrong));
            finish();
        }
        if (sortItems == null) {
            sortItems = new ArrayList<AlbumSortBean>();
        }
        // The list's order sets each AlbumSortBean's starting index, so the first post gets index
        // 0.
        List<PostBean> list = (List<PostBean>) getIntent().getSerializableExtra("list");

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sortItems.add(new AlbumSortBean(i, list.get(i)));
            }
        }
        // 3 is the grid's column count.
        adapter = new SortAlbumAdapter(this, sortItems, 3);

        albumGridView.setAdapter(adapter);

        albumGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int deletePosition, int addPosition) {

            }

            @Override
            public void onDragStarted(int deletePosition) {

            }
        });

        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        albumGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press.
                albumGridView.startEditMode(position);
                return true;
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {
            Intent data = new Intent();
            AlbumBean album = ((AddAlbum) event.getDataResponse().getData()).getAlbum();
            // The returned album is marked with status 3 and passed back under AlbumBean's simple
            // class name, the key the caller must use to read it.
            album.setStatus(3);
            data.putExtra(AlbumBean.class.getSimpleName(), album);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), event.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);

    }

}
