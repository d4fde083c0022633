/*
 * Lets the user create a new album or edit one passed in the launching intent, with a title, a
 * description and an optional cover cropped to 4:3. initView fills the form from that album.
 * pickCover opens a single-image picker, onActivityResult sends the picked image to a crop screen,
 * and the crop result points picturePath at the temp file. submit posts an add or update request
 * on EventBus at once when no new cover is set; otherwise it asks for a CDN token, the token
 * handler uploads the file, and CoverUploadHandler posts the album request. The main-thread
 * response handlers close the progress modal opened in submit, show a toast and finish on success.
 */
package cc.zenrirex.app.ui.user.album;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.QiNiuUtil;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class ModifyAlbumActivity extends EventActivity {

    /**
     * Request codes checked in onActivityResult: a successful result with either one is treated as
     * a finished crop, and any other code as the picker's result.
     */
    public static final int REQUEST_CODE_AVATAR = 20;
    public static final int REQUEST_CODE_CANCEL = 6709;
    /**
     * Empty until a crop succeeds, and submit uses that emptiness to decide whether a cover upload
     * is needed. Once set, it stays equal to FileUtil.FILE_TEMP.
     */
    private String picturePath = "";

    /**
     * Used for the existing cover URL, so the image may come from the memory or disk cache.
     */
    DisplayImageOptions cachedCoverOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default).showImageOnFail(R.drawable.album_default_cover).cacheOnDisk(true).build();

    /**
     * Used for the cropped temp file. Caching is off because every crop writes to the same path,
     * so a copy cached under that URI could show an earlier crop.
     */
    DisplayImageOptions tempCoverOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(false).showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default).showImageOnFail(R.drawable.album_default_cover).cacheOnDisk(false).build();

    RelativeLayout coverLayout;
    ImageView coverImage;
    TextView cancelText;
    EditText albumNameEdit;
    EditText describeEdit;
    ImageButton setCoverButton;
    Button doneButton;

    @Override
    public int getLayout() {
        return R.layout.activity_modify_album;
    }

    /**
     * Album being edited, read from the intent extra keyed by AlbumBean's simple name. Null means
     * a new album is being created, and every later branch checks this.
     */
    AlbumBean album;

    @Override
    public void initView() {

        album = (AlbumBean) getIntent().getSerializableExtra(AlbumBean.class.getSimpleName());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coverLayout.getLayoutParams();
        // Sizes the cover area to 4:3 of the screen width, matching the crop aspect; for example,
        // a width of 1080 gives a height of 810.
        layoutParams.height = Constant.screenWidth * 3 / 4;
        coverLayout.setLayoutParams(layoutParams);

        if (album != null) {
            ImageLoader.getInstance().displayImage(album.getImg(), coverImage, cachedCoverOptions);
            albumNameEdit.setText(album.getTitle());
            describeEdit.setText(album.getDescription());
        }


        // Both fields get a TextLengthFilter with limit 20. The filters are installed after the
        // prefill above, so they apply to typing, not to the text already set.
        albumNameEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        describeEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});

        albumNameEdit.setOnFocusChangeListener(new AlbumNameHintFocusListener(this));
        describeEdit.setOnFocusChangeListener(new DescriptionHintFocusListener(this));

        // Puts the cursor after any prefilled text; for a new album both lengths are 0.
        albumNameEdit.setSelection(albumNameEdit.getText().length());
        describeEdit.setSelection(describeEdit.getText().length());

        ViewPressEffectHelper.attach(doneButton);
    }


    void back() {
        finish();
    }


    /**
     * Kept as fields because the upload callback in CoverUploadHandler reads them after the
     * token round trip.
     */
    String title;
    String description;

    /**
     * Validates the title, then takes one of four paths depending on whether an album is being
     * edited and whether a new cover was cropped.
     */
    void submit() {
        title = albumNameEdit.getText().toString().trim();
        description = describeEdit.getText().toString().trim();
        // The check runs after trim, so a title of only spaces is refused and nothing is posted.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(ModifyAlbumActivity.this, "影集名不能为空");
        } else if (album != null) {  //可能是修改影集,可能只修改文字信息
            // Text-only edit: the album's current image id is sent unchanged.
            if (TextUtils.isEmpty(picturePath)) {   //不修改封面图
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                EventBus.getDefault().post(new AlbumManager.UpdateAlbumRequest(
                        "" + MainApp.getInstance().getLoginUser().getUid(),
                        album.getAlbumId(), description, title, album.getContentStr(),
                        album.getImgid(), MainApp.getInstance().getLoginUser().getToken()));
            } else {   //修改封面图
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                // Reads the cropped file's width and height, which go as strings into the token
                // request.
                Point wh = FileUtil.getPicWH(picturePath);

                // The last argument is the tag the token handlers compare against. The upload
                // starts only when the token response arrives.
                EventBus.getDefault().post(new HomeManager.GetCdnTokenRequest("" + MainApp.getInstance().getLoginUser().getUid(),
                        MainApp.getInstance().getLoginUser().getToken(), "" + wh.x, "" + wh.y, NewAlbumActivity.class.getSimpleName()));
            }
        } else {   //新建影集
            if (TextUtils.isEmpty(picturePath)) {   //不修改封面图
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                // New album without a cover: the image id is passed as an empty string.
                EventBus.getDefault().post(new AlbumManager.AddAlbumRequest("" + MainApp.getInstance().getLoginUser().getUid(),
                        description, title, null, "", MainApp.getInstance().getLoginUser().getToken()));
            } else {  //修改封面图
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                Point wh = FileUtil.getPicWH(picturePath);

                EventBus.getDefault().post(new HomeManager.GetCdnTokenRequest("" + MainApp.getInstance().getLoginUser().getUid(),
                        MainApp.getInstance().getLoginUser().getToken(), "" + wh.x, "" + wh.y, NewAlbumActivity.class.getSimpleName()));
            }
        }
    }


    /**
     * With multiple off and a count range of 0 to 1, at most one image comes back. It arrives with
     * request code 17, which onActivityResult handles in its else branch.
     */
    void pickCover() {
        ImageBuilder.from(this).choose()
                .multiple(false)
                .sizeRange(10 * 1024, Integer.MAX_VALUE)
                .countRange(0, 1).forResult(17);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results that are not OK are ignored, leaving picturePath and the shown cover as they
        // were.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_AVATAR || requestCode == REQUEST_CODE_CANCEL) {

                // The crop output was set to FILE_TEMP in the else branch below, so that path is
                // now the cover to upload.
                picturePath = FileUtil.FILE_TEMP;
                String uri = "file://" + picturePath;
                ImageLoader.getInstance().displayImage(uri, coverImage, tempCoverOptions);
            } else {
                // Takes the first picked item and crops it to 4:3 into FILE_TEMP. Its outcome
                // reaches the first branch only if it returns with REQUEST_CODE_AVATAR or
                // REQUEST_CODE_CANCEL.
                String sourcePath = PictureUtils.getSelectImagePath(this, ImageBuilder.obtainResult(result).get(0));

                Uri fileSourceUri = Uri.fromFile(new File(sourcePath));
                Uri fileTempUri = Uri.fromFile(new File(FileUtil.FILE_TEMP));
                if (fileSourceUri != null) {
                    new Crop(fileSourceUri).setOutput(fileTempUri).setCropType(1).setAspect(4, 3).start(ModifyAlbumActivity.this);
                }
            }
        }
    }

    /**
     * Status 0 means success: the returned album is marked with status 1 and passed to
     * albumChangeNotify with the intent's which_class_add_album extra, the footprint count rises
     * by one, and the screen closes. Any other status shows the server's error text and keeps the
     * form open for another try.
     */
    public void onEventMainThread(final AlbumManager.AddAlbumResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {
            ToastUtil.show(ModifyAlbumActivity.this, "成功添加影集");
            AddAlbum album = (AddAlbum) event.getDataResponse().getData();
            AlbumBean albumBean = album.getAlbum();
            albumBean.setStatus(1);
            AlbumManager.albumChangeNotify(albumBean, getIntent().getStringExtra("which_class_add_album"));
            MainApp.getInstance().getLoginUser().setFootprintCount(MainApp.getInstance().getLoginUser().getFootprintCount() + 1);
            ModifyAlbumActivity.this.finish();
        } else {
            ToastUtil.show(getApplicationContext(), event.getDataResponse().getError());
        }
    }

    /**
     * Error event for the add request: the modal closes and a generic server error is shown, while
     * the form stays open.
     */
    public void onEventMainThread(AlbumManager.AddAlbumResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(ModifyAlbumActivity.this, R.string.server_error);
    }

    /**
     * Works like the add response, but marks the album with status 3 and leaves the footprint
     * count unchanged.
     */
    public void onEventMainThread(AlbumManager.UpdateAlbumResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getDataResponse().getStatus() == 0) {
            ToastUtil.show(ModifyAlbumActivity.this, "成功更新影集");
            AddAlbum album = (AddAlbum) event.getDataResponse().getData();
            AlbumBean albumBean = album.getAlbum();
            albumBean.setStatus(3);
            AlbumManager.albumChangeNotify(albumBean, getIntent().getStringExtra("which_class_add_album"));
            ModifyAlbumActivity.this.finish();
        } else {
            ToastUtil.show(getApplicationContext(), event.getDataResponse().getError());
        }
    }

    public void onEventMainThread(AlbumManager.UpdateAlbumResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(ModifyAlbumActivity.this, R.string.server_error);
    }

    /**
     * Only responses tagged with the name used in submit are handled, so other screens' token
     * responses pass through. On success the modal stays open during the upload;
     * CoverUploadHandler or the later album response closes it.
     */
    public void onEventMainThread(final HomeManager.GetCdnTokenResponse event) {
        if (event.getFrom().equals(NewAlbumActivity.class.getSimpleName())) {
            if (event.getDataResponse().getStatus() == 0) {

                final CdnToken token = (CdnToken) event.getDataResponse().getData();
                // Uploads under the token's image key, while the album request later uses the
                // token's image id.
                QiNiuUtil.uploadPic(picturePath, token.getImgKey(), token.getUploadToken(), new CoverUploadHandler(this, token), null);
            } else {
                ProgressModal.getInstance().dismiss();
                ToastUtil.show(getApplicationContext(), event.getDataResponse().getError());
            }
        }
    }

    /**
     * Uses the same tag check as the success handler, so only this flow's token failures close the
     * modal here.
     */
    public void onEventMainThread(HomeManager.GetCdnTokenResponseError event) {
        if (event.getFrom().equals(NewAlbumActivity.class.getSimpleName())) {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(ModifyAlbumActivity.this, R.string.server_error);
        }
    }

    /**
     * The hint is more opaque (alpha E6) while the field is unfocused and fainter (alpha 4D) while
     * it has focus.
     */
    static class AlbumNameHintFocusListener implements android.view.View.OnFocusChangeListener {
        AlbumNameHintFocusListener(ModifyAlbumActivity activity) {
            this.activity = activity;
        }

        final ModifyAlbumActivity activity;

        @Override public void onFocusChange(View view, boolean hasFocus) {
            EditText editText = (EditText) view;
            if (!hasFocus) {
                editText.setHintTextColor(Color.parseColor("#E6FFFFFF"));
            } else {
                editText.setHintTextColor(Color.parseColor("#4DFFFFFF"));
            }
        }
    }

    /**
     * Same hint behaviour as AlbumNameHintFocusListener, applied to the description field.
     */
    static class DescriptionHintFocusListener implements android.view.View.OnFocusChangeListener {
        DescriptionHintFocusListener(ModifyAlbumActivity activity) {
            this.activity = activity;
        }

        final ModifyAlbumActivity activity;

        @Override public void onFocusChange(View view, boolean hasFocus) {
            EditText editText = (EditText) view;
            if (!hasFocus) {
                editText.setHintTextColor(Color.parseColor("#E6FFFFFF"));
            } else {
                editText.setHintTextColor(Color.parseColor("#4DFFFFFF"));
            }
        }
    }

    /**
     * Static nested handler that holds the activity and the token explicitly. It reads title and
     * description from the activity, so submit must have set them before the token request went
     * out.
     */
    static class CoverUploadHandler extends QiNiuUtil.UpCompletionHandlerImp {
        CoverUploadHandler(ModifyAlbumActivity activity, CdnToken token) {
            this.activity = activity;
            this.token = token;
        }

        final ModifyAlbumActivity activity;
        final CdnToken token;

        // After the cover upload, updates or creates the album with the uploaded image id
        @Override public void complete(String key,
                                       ResponseInfo info,
                                       JSONObject res) {
            super.complete(key, info, res);
            // Proceeds only when info is non-null and isOK() holds. Otherwise the modal is closed here,
            // since no album response will arrive to close it.
            if (info != null && info.isOK()) {
                // Same edit-or-create split as submit, now using the uploaded image id in place of
                // the album's old id or the empty one.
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
}
