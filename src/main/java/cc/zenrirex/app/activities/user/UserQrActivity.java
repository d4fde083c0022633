/*
 * Shows a user's profile card with a QR code built from their uid, and lets the viewer share or
 * save a snapshot of the card or, for their own card, upload a new cover skin. onCreate reads the
 * UserHome extra, wires the views, starts DecodeTask to render the QR bitmap off the main thread,
 * and fills the text through bindUserInfo. The more menu leads to performAction; its third item
 * opens an image picker whose result returns through onActivityResult to uploadSkin. userHome,
 * isSelf and qrContent are set during creation and read later by the menu and upload paths.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.qrcode.Encoder;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.user.SettingResponse;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.Base64Encoder;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserQrActivity extends RxCoreActivity {
    public ImageView qrImageView;
    public VertifyImageView avatarView;
    public TextView zujiIdView;
    public TextView userDesView;
    public TextView nameView;
    public TextView signatureView;
    public RelativeLayout cardLayout;
    public FpTitlebar titleBar;
    public ImageView verifyIconView;
    public ImageView coverView;
    /**
     * Null when the launch intent carried no user; every path that reads it checks for null first.
     */
    public UserHome userHome;
    public Encoder encoder;
    /**
     * Set only in bindUserInfo; uploadSkin reads it to decide whether the new skin is also written
     * to preferences.
     */
    public boolean isSelf;
    public DecodeTask decodeTask;
    /**
     * Used only for the cover after an upload: it honours EXIF orientation, caches neither in
     * memory nor on disk, and shows album_default_cover while loading.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().considerExifParams(true)
            .cacheInMemory(false)
            .showImageOnLoading(R.drawable.album_default_cover)
            .cacheOnDisk(false)
            .build();
    /**
     * Stays null when userHome is null or building the URL throws, so the share item then passes
     * null along.
     */
    public String qrContent;

    /**
     * The extra key "userHome" must match the one read by getSerializableExtra in onCreate.
     */
    public static void launch(Activity activity, UserHome userHome) {
        Intent intent = new Intent(activity, UserQrActivity.class);
        intent.putExtra("userHome", userHome);
        activity.startActivity(intent);
    }

    public void OnMoreClick(View view) {
        if (userHome == null) return;
        ActionSheet.Builder actionSheet = ActionSheet.createBuilder(mContext, getSupportFragmentManager());
        actionSheet.setCancelButtonTitle(mContext.getString(R.string.cancel));

        // Only the current user's own card gets the third item, so position 2 reaches
        // performAction only for that user.
        if (UserHelper.getInstance().isCurrentUser(userHome.getUid())) {
            actionSheet.setOtherButtonTitles(mContext.getString(R.string.share_image), mContext.getString(R.string.save_image), mContext.getString(R.string.change_skin));
        } else
            actionSheet.setOtherButtonTitles(mContext.getString(R.string.share_image), mContext.getString(R.string.save_image));

        actionSheet.setCancelableOnTouchOutside(true);
        actionSheet.setListener(new ActionSheet.ActionSheetListener() {
            // Ignores the granted permission list and runs the item at the clicked position.
            private void runAction(int position, List<String> permissions) {
                performAction(position);
            }

            @Override
            public void onOtherButtonClick(final ActionSheet actionSheet, final int position) {
                // On Marshmallow and above the action waits for the storage grant; if it is
                // denied, the empty onDenied callback means nothing happens.
                if (CommonUtil.isMarshmallow()) {
                    // Saving and sharing the card image needs the storage permission group
                    AndPermission.with(UserQrActivity.this).runtime().permission(Permission.Group.STORAGE).onGranted(u -> runAction(position, u)).onDenied(v -> {
                    }).start();
                } else
                    performAction(position);
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {
            }
        });
        actionSheet.show();
    }

    /**
     * Positions match the action sheet order: 0 share, 1 save, 2 change skin.
     */
    public final void performAction(int position) {
        if (position == 0) {
            if (this.userHome == null) return;
            String filename = FileUtil.getShareUserImage(mContext);
            // Both share and save capture cardLayout as it is currently drawn, so the QR bitmap
            // appears only if DecodeTask has already finished.
            Bitmap bitmap = ViewUtil.saveViewScreen(cardLayout);
            try {
                Storage.saveBitmap(filename, bitmap);
                ShareData shareData = new ShareData(null, null, qrContent, EShareType.USER_CARD);
                shareData.setUserName(userHome.getUserName());
                shareData.setUserId(userHome.getUid());
                shareData.setImagePath(filename);
                // The cast requires mContext to be an Activity.
                ShareActivity.start((Activity) mContext, shareData, false);
            } catch (IOException e) {
                e.printStackTrace();
                toast(getResources().getString(R.string.user_card_save_fail));
            }
        } else if (position == 1) {
            // The file name comes from the current time, so repeated saves produce separate JPEG
            // files instead of overwriting one.
            String filePath = Storage.generateFilepath(Util.createJpegName(System.currentTimeMillis()));
            Bitmap bitmap = ViewUtil.saveViewScreen(cardLayout);
            try {
                Storage.saveBitmap(filePath, bitmap);
                // The media scanner broadcast makes the saved file appear in the device gallery.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
                ToastUtil.show(mContext, UserQrActivity.this.getString(R.string.save_image_success));
            } catch (IOException e) {
                e.printStackTrace();
                toast(getResources().getString(R.string.card_save_fail));
            }
        } else if (position == 2) {
            // Request code 15 must match the check in onActivityResult.
            ImageBuilder
                    .from(UserQrActivity.this)
                    .choose()
                    .multiple(false)
                    .sizeRange(10 * 1024, Integer.MAX_VALUE)
                    .countRange(0, 1)
                    .forResult(15);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            List<Uri> uriList = ImageBuilder.obtainResult(data);
            Uri uri = uriList.get(0);
            String path = PictureUtils.getSelectImagePath(mContext, uri);
            // The network check runs after the path is resolved; when offline, a toast is shown
            // and the chosen image is dropped.
            if (!CommonUtil.checkNetState(mContext)) {
                ToastUtil.showNotNetwork(mContext);
                return;
            }

            // The resolved file path is what gets uploaded, while the URI string is kept to show
            // the image locally once the upload succeeds.
            uploadSkin(path, uri.toString());
        }
    }

    public final void uploadSkin(final String filePath, final String uri) {
        // Both onNext and onError dismiss this progress, so every reply clears it.
        showBlockingProgress(null);
        httpClient.home_skin(UserHelper.getInstance().getUid(), filePath)
                .subscribe(new ActionRespone<SettingResponse>() {
                    @Override
                    public void onNext(SettingResponse settingResponse) {
                        dismissBlockingProgress();
                        if (userHome != null) {
                            // Updates the in-memory model with the server's skin value, so a later
                            // tap on the cover opens the new skin in PhotoViewActivity.
                            userHome.setUserSkin(settingResponse.getNewSkin());
                        }
                        if (isSelf) {
                            PreferencesHelper.setUserSkin(mContext, settingResponse.getNewSkin());
                        }
                        if (coverView != null) {
                            // Shows the local picked image rather than the server URL, using
                            // imageOptions so no cached copy of an older cover is reused.
                            ImageLoader.getInstance().displayImage(uri, coverView, UserQrActivity.this.imageOptions);
                        }
                    }

                    @Override
                    public void onError(Errors e) {
                        dismissBlockingProgress();
                        UserQrActivity.this.toast(e.getResponeMessage());
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 and 27 leave the orientation unspecified
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_user_qr);
        // Read before any view setup so that the QR content and bindUserInfo below can use it.
        userHome = getSerializableExtra("userHome");
        titleBar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserQrActivity.this.finish();
            }
        });
        coverView = (ImageView) findViewById(R.id.cover);
        nameView = (TextView) findViewById(R.id.name);
        userDesView = (TextView) findViewById(R.id.user_des);
        signatureView = (TextView) findViewById(R.id.signature);
        qrImageView = (ImageView) findViewById(R.id.qr_image);
        avatarView = (VertifyImageView) findViewById(R.id.head_avatar);
        zujiIdView = (TextView) findViewById(R.id.zuji_id);
        cardLayout = (RelativeLayout) findViewById(R.id.card_cayout);
        verifyIconView = (ImageView) findViewById(R.id.verfiy);
        // The QR bitmap is square and fills the screen width minus 87dp on each side; for example,
        // with screenWidth 1080 and dpToPx(87.0F) returning 261, both sides are 1080 - 2 * 261 =
        // 558 pixels.
        encoder = new Encoder.Builder()
                .setBackgroundColor(0xffffff)
                .setCodeColor(0xff000000)
                .setOutputBitmapPadding(0)
                .setOutputBitmapWidth(LocalDisplay.screenWidth - LocalDisplay.dpToPx(87.0F) * 2)
                .setOutputBitmapHeight(LocalDisplay.screenWidth - LocalDisplay.dpToPx(87.0F) * 2)
                .build();

        decodeTask = new DecodeTask();
        try {
            if (userHome != null) {
                // The content is a fixed URL prefix followed by the uid, turned into decimal text
                // and passed through Base64Encoder.encode.
                qrContent = "http://www.app.example/qr/p/" + Base64Encoder.encode(userHome.getUid() + "");
                decodeTask.execute(qrContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run during creation, before the menu can reach Storage.generateFilepath and
        // Util.createJpegName in performAction.
        Storage.refresh(this);
        Util.initialize(this);

        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover does nothing when no skin is set.
                if (userHome == null || StrUtils.isEmpty(userHome.getUserSkin())) {
                    return;
                }
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("url", userHome.getUserSkin());
                startActivity(intent);
            }
        });

        // Swallow clicks so they do not reach the container, which closes the screen
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Same as the card: an empty listener makes the title bar consume its taps, so they don't
        // fall through and close the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping anywhere outside the card and title bar closes the screen.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserQrActivity.this.finish();
            }
        });

        bindUserInfo();
    }

    public final void bindUserInfo() {
        if (userHome != null) {
            // Computed here rather than in onCreate, so it stays false when userHome is null.
            isSelf = UserHelper.getInstance().isCurrentUser(userHome.getUid());
            titleBar.setTitleText(userHome.getUserName());

            if (!StrUtils.isBlank(userHome.getUserSkin())) {
                ImageLoader.getInstance().displayImage(userHome.getUserSkin(), coverView, ImageLoadTool.AlbumOtions);
            }

            final String url = userHome.getAvatar();
            ImageLoader.getInstance().displayImage(url, avatarView, ImageLoadTool.optionsAvatar);
            zujiIdView.setText(getString(R.string.zuji_id) + userHome.getUid());
            // Joins country, province and city, each followed by a space, then the gender; the
            // city is skipped when blank or equal to the province. For example, country "China",
            // province "Beijing", city "Beijing" and gender "M" give "China Beijing M".
            userDesView.setText((StrUtils.isBlank(userHome.getCountryName()) ? "" : (userHome.getCountryName() + " ")) +
                    (StrUtils.isBlank(userHome.getProvinceName()) ? "" : (userHome.getProvinceName() + " ")) +
                    ((StrUtils.isBlank(userHome.getCityName()) || userHome.getCityName().equals(userHome.getProvinceName()) ? "" : (userHome.getCityName() + " "))) +
                    userHome.getGender());
            nameView.setText(userHome.getUserName());
            StringBuffer signature = new StringBuffer();
            // A value of 1 prefixes the signature with the weibo_apply label and the verified
            // reason on its own line; a value of 2 uses the zuji_apply label; any other value adds
            // no prefix.
            if (userHome.getIsWbVerified() == 1) {
                signature.append(getString(R.string.weibo_apply) + userHome.getWbVerifiedReason() + "\n");
            } else if (userHome.getIsWbVerified() == 2) {
                signature.append(getString(R.string.zuji_apply) + userHome.getWbVerifiedReason() + "\n");
            }
            if (CommonUtil.isVip(userHome.getVipEndTime())) {
                avatarView.setVip(true);
            } else {
                avatarView.setVip(false);
            }
            // The avatar's verified mark covers both values 1 and 2, while the separate verify
            // icon below is shown only for 1.
            if (userHome.getIsWbVerified() == 1 || userHome.getIsWbVerified() == 2) {
                avatarView.setVertify(true);
            } else {
                avatarView.setVertify(false);
            }
            signature.append(userHome.getSignature());
            signatureView.setText(signature.toString());
            if (userHome.getIsWbVerified() == 1) {
                verifyIconView.setVisibility(View.VISIBLE);
            } else {
                verifyIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs encoder.encode on a background thread and hands the resulting bitmap to qrImageView on
     * the main thread.
     */
    public class DecodeTask extends AsyncTask<String, Void, Bitmap> {
        private DecodeTask() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Only the first parameter is encoded; onCreate passes exactly one, qrContent.
            return encoder.encode(params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            qrImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; the task is left running and simply sets its bitmap
        // when it finishes.
        super.onDestroy();
    }
}
