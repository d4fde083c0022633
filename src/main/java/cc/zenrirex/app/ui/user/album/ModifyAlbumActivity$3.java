package cc.zenrirex.app.ui.user.album;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.QiNiuUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Runs after the cover upload. It then sends the update or add request carrying the uploaded image
 * id from the token.
 */
class ModifyAlbumActivity$3 extends QiNiuUtil.UpCompletionHandlerImp {
    ModifyAlbumActivity$3(ModifyAlbumActivity activity, CdnToken token) {
        this.activity = activity;
        this.token = token;
    }

    final ModifyAlbumActivity activity;
    final CdnToken token;

    // After the cover upload, updates or creates the album with the uploaded image id
    @Override public void complete(String key,
                                   ResponseInfo info,
                                   JSONObject res) {
        // The base handler runs first, whatever the result.
        super.complete(key, info, res);
        // Proceeds only when info is non-null and b() holds. Otherwise the modal is closed here,
        // since no album response will arrive to close it.
        if (info != null && info.isOK()) {
            // Reads the title and description stored by submit, not the current field text.
            if (activity.album != null) {
                EventBus.getDefault().post(
                        new AlbumManager.UpdateAlbumRequest(
                                "" + MainApp.getInstance().getLoginUser().getUid(),
                                activity.album.getAlbumId(), activity.description, activity.title, activity.album.getContentStr(),
                                token.getImgId(), "" + MainApp.getInstance().getLoginUser().getToken()));

            } else {
                EventBus.getDefault().post(
                        new AlbumManager.AddAlbumRequest(
                                "" + MainApp.getInstance().getLoginUser().getUid(),
                                activity.description, activity.title, null, token.getImgId(), "" + MainApp.getInstance().getLoginUser().getToken()));

            }


        } else {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(activity.getApplicationContext(), "图片服务器异常");
        }
    }
}
