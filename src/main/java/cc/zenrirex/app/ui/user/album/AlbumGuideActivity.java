/*
 * Shows an album's entries in a list, one row per comma-separated piece of the album's create_at
 * field, and lets the album's owner delete it. Deleting goes through a confirm dialog, which shows
 * a progress modal and posts a DelAlbumRequest on the event bus. Either of the two main-thread
 * subscribers dismisses the modal. On success the album's status is set to 2, the change is
 * broadcast and the activity closes; on failure a toast shows the error.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumGuideActivity extends EventActivity {
    public AlbumBean album;
    @BindView(R.id.list_view)
    public ListView mListView;
    @BindView(R.id.img_delete)
    public ImageView imgDelete;

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_delete)
    public void delete() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.delete_hint));
        builder.setPositiveButton(getString(R.string.sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                        // The uid and token come from the logged-in user. The second argument is
                        // the fixed "-1" rather than a value read from this album.
                        EventBus.getDefault().post(new AlbumManager.DelAlbumRequest("" + UserHelper.getInstance().getUser().getUid(), "-1", UserHelper.getInstance().getUser().getToken()));
                    }
                });

        builder.setNegativeButton(getString(R.string.cancle),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void init() {
        // The album is read from the intent extra keyed by AlbumBean's simple class name. It is
        // required, because the following lines dereference it.
        album = (AlbumBean)getIntent().getSerializableExtra(AlbumBean.class.getSimpleName());
        if (album.getUser_id().equals(""+UserHelper.getInstance().getUser().getUid()) ) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
        }
        // String.split drops trailing empty strings, so only a value made entirely of commas, such
        // as ",,", gives zero pieces. An empty string gives one empty piece, and "a,b,c" gives
        // three rows.
        String[]strings = album.getCreate_at().split(",");
        if (strings.length == 0) {
            finish();
            return ;
        }
        mListView.setAdapter(new AlbumGuideAdapter(strings,this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_album_guide;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.DelAlbumResponse response) {
        ProgressModal.getInstance().dismiss();
        // A status of 0 means the delete succeeded. Any other status keeps the activity open and
        // shows the server's error text.
        if (response.getCheck().getStatus() == 0) {
            ToastUtil.show(this,getString(R.string.delete_success));
            // Status 2 is written to the local album before albumChangeNotify, and this class's
            // simple name is passed as the source of the change.
            album.setStatus(2);
            AlbumManager.albumChangeNotify(album, AlbumGuideActivity.class.getSimpleName());
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), response.getCheck().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.DelAlbumResponseError response) {
        // The request failed outright, so only the modal is closed and a generic server error is
        // shown.
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this,R.string.server_error);
    }
}
