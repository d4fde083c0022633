/*
 * Shows one image full screen with a load-progress ring and lets the user save it to storage.
 * Intent extras choose among three button setups: free save, paid save with a VIP prompt, or save
 * for VIP users. A paid save calls the download endpoint first. A lack of balance can trigger a
 * coin-to-diamond exchange and then a retry. Every save path ends in savePhoto, which gets storage
 * permission where needed and reloads the image with needSave set. The Glide listener then writes
 * the bitmap to a file, with a watermark for non-VIP users.
 */
package cc.zenrirex.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.event.PostCoinBuyEvent;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.RoundProgressBar;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.app.util.glide.ProgressInterceptor;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Tapping the photo closes the screen through onViewTap.
 */
public class PhotoViewActivity extends RxCoreActivity implements PhotoViewAttacher.OnViewTapListener {

    public TextView applyVipButton;
    public String postId;
    public TextView buyButton;
    public Calendar calendar;
    /**
     * Price of a paid save. It is sent to the exchange endpoint, and times ten it gives the
     * diamond figure in the low-balance dialog, so 10 shows as 100.
     */
    public int coinCost = 10;
    public boolean downloaded = false;
    public String imageUrl;
    public boolean isVip;
    /**
     * Set only when the url ends in "-mb". Saving then loads this stripped address while the
     * original url serves as thumbnail and error fallback.
     */
    public String mbUrl;
    /**
     * Set by loadImage and read by its Glide listener to decide whether the loaded bitmap is
     * written to a file. Both listener callbacks reset it to false.
     */
    public boolean needSave = false;
    public PhotoView photoView;
    public RoundProgressBar progressBar;
    public TextView saveButton;

    /**
     * Receives the values that ProgressInterceptor reports for imageUrl while Glide downloads.
     */
    private void updateProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    private void onApplyVipClick(View view) {
        ApplyVIPActivity.start(this.mContext);
    }

    private void onConfirmDownload(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        buyAndDownload();
    }

    /**
     * Confirming dismisses the dialog and starts buyAndDownload. Cancelling only dismisses it.
     */
    private void showSaveConfirmDialog(View view) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.mContext);
        builder.setTitle("请问是否用拾光币保存这张图片？");
        builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton("确定", (dialogInterface, i) -> onConfirmDownload(dialogInterface, i));
        builder.create().show();
    }

    private void onSaveClick(View view) {
        savePhoto();
    }

    /**
     * With permission granted, the image is loaded again with needSave on, and the save happens in
     * the resource-ready callback.
     */
    private void onPermissionGranted(List list) {
        loadImage(true);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The download endpoint decides the outcome. Success unlocks and saves. ALREADY_PAY saves
     * without charging. LACK_OF_BALANCE offers a coin-to-diamond exchange. Any other error is
     * shown as a toast.
     */
    public final void buyAndDownload() {
        bind(this.httpClient.vipPostDownLoad(this.postId), new ActionRespone<String>() {

            @Override
            public void onError(Errors errors) {
                if (errors.getStatus() == Errors.ALREADY_PAY) {
                    PhotoViewActivity.this.savePhoto();
                } else if (errors.getStatus() == Errors.LACK_OF_BALANCE) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PhotoViewActivity.this.mContext);
                    builder.setTitle("拾光币不足");
                    StringBuilder sb = new StringBuilder();
                    sb.append("当前拾光币不足，是否使用钻石抵扣，共");
                    sb.append(PhotoViewActivity.this.coinCost * 10);
                    sb.append("个钻石");
                    builder.setMessage(sb.toString());
                    builder.setContentView(LayoutInflater.from(PhotoViewActivity.this.mContext).inflate(R.layout.dialog_coin_to_diamond, null));
                    builder.setNegativeButton("确定", (dialogInterface, i) -> onExchangeConfirmed(dialogInterface, i));
                    builder.setPositiveButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                    builder.create().show();
                } else {
                    PhotoViewActivity.this.toast(errors.getResponeMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The purchase event carries postId for other subscribers. The buy and VIP buttons
                // become INVISIBLE. The save button is rebound to plain savePhoto so later taps
                // skip payment, and the image is saved right away.
                EventBus.getDefault().post(new PostCoinBuyEvent(PhotoViewActivity.this.postId));
                PhotoViewActivity.this.applyVipButton.setVisibility(4);
                PhotoViewActivity.this.buyButton.setVisibility(4);
                PhotoViewActivity.this.saveButton.setText("保存");
                PhotoViewActivity.this.saveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PhotoViewActivity.this.savePhoto();
                    }
                });
                PhotoViewActivity.this.savePhoto();
            }

            private void onExchangeConfirmed(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                PhotoViewActivity.this.convertCoinToDiamond();
            }
        });
    }

    /**
     * Exchanges coinCost worth of balance. Status 0 retries buyAndDownload. Status 62001 shows a
     * toast and opens the recharge screen. Any other status gives no feedback.
     */
    public final void convertCoinToDiamond() {
        bind(HttpClient.getInstance().CoinToDiamomd(this.coinCost), new ActionRespone<DataResponse>() {

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(PhotoViewActivity.this, errors.getResponeMessage());
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                if (dataResponse.getStatus() == 0) {
                    PhotoViewActivity.this.buyAndDownload();
                } else if (dataResponse.getStatus() == 62001) {
                    ToastUtil.show(PhotoViewActivity.this, "钻石不足，请充值");
                    RechargeActivity.launch(PhotoViewActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageUrl = getIntent().getStringExtra("url");
        // For example, "a.jpg-mb" gives an mbUrl of "a.jpg". Urls without the suffix leave mbUrl
        // null, so saving uses imageUrl.
        if (this.imageUrl.endsWith("-mb")) {
            this.mbUrl = this.imageUrl.replace("-mb", "");
        }
        this.isVip = getIntent().getBooleanExtra("isVip", false);
        this.downloaded = getIntent().getBooleanExtra("downloaded", false);
        this.postId = getIntent().getStringExtra("postId");
        setContentView(R.layout.activity_photoview);
        this.progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
        this.photoView = (PhotoView) findViewById(R.id.save_img);
        this.photoView.setOnViewTapListener(this);
        // Local file urls hide the whole bottom bar, so no buy or save buttons are reachable.
        if (this.imageUrl != null && this.imageUrl.startsWith("file")) {
            findViewById(R.id.vip_bottom).setVisibility(8);
        }
        // Storage and Util are prepared here because onResourceReady later builds the save path
        // through them.
        Storage.refresh(this);
        Util.initialize(this);
        this.applyVipButton = (TextView) findViewById(R.id.apply_vip);
        this.buyButton = (TextView) findViewById(R.id.buy);
        this.saveButton = (TextView) findViewById(R.id.video);
        // A paid post not yet downloaded needs either VIP or a purchase. Free or
        // already-downloaded posts fall to the plain save branch.
        if (this.isVip && !this.downloaded) {
            // VIP users see only the save button, and it saves without charging.
            if (UserHelper.getInstance().isVip()) {
                this.applyVipButton.setVisibility(4);
                this.buyButton.setVisibility(4);
                this.saveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PhotoViewActivity.this.savePhoto();
                    }
                });
            } else {
                // Non-VIP users can open the VIP application screen or confirm a paid save.
                this.applyVipButton.setOnClickListener(view -> onApplyVipClick(view));
                this.buyButton.setOnClickListener(view -> showSaveConfirmDialog(view));
                this.saveButton.setText("会员免费保存");
            }
        } else {
            this.applyVipButton.setVisibility(4);
            this.buyButton.setVisibility(4);
            this.saveButton.setText("保存");
            this.saveButton.setOnClickListener(view -> onSaveClick(view));
        }
        // The first load only displays the image. Saving needs a second load with needSave true.
        loadImage(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    /**
     * Registers the progress listener under imageUrl, records the save flag and starts a bitmap
     * load into photoView. When saving and mbUrl is set, the main request loads mbUrl, with
     * imageUrl used for both the thumbnail and the error fallback. Otherwise the main request
     * loads imageUrl. RESOURCE caching keeps the decoded result on disk.
     */
    public final void loadImage(boolean z) {
        Calendar instance = Calendar.getInstance();
        this.calendar = instance;
        this.progressBar.setVisibility(View.VISIBLE);
        ProgressInterceptor.addListener(this.imageUrl, i -> updateProgress(i));
        this.needSave = z;
        GlideApp.with(this.mContext).asBitmap().load(!this.needSave || TextUtils.isEmpty(this.mbUrl) ? this.imageUrl : this.mbUrl)
                .thumbnail(GlideApp.with(this.mContext).asBitmap().load(this.imageUrl))
                .error(GlideApp.with(this.mContext).asBitmap().load(this.imageUrl)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .addListener(new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                PhotoViewActivity.this.progressBar.setVisibility(View.GONE);
                ProgressInterceptor.clearListener();
                PhotoViewActivity.this.needSave = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                if (PhotoViewActivity.this.needSave) {
                    try {
                        // Saving needs storage present and FileUtil.getAvailaleSize() above 5;
                        // each failed check shows its own toast.
                        if (FileUtil.checkSDCard()) {
                            if (FileUtil.getAvailaleSize() > 5) {
                                String str = Storage.generateFilepath(Util.createJpegName(System.currentTimeMillis()));
                                File file = new File(str);
                                if (!file.getParentFile().exists()) {
                                    PhotoViewActivity.makeDirs(file.getParentFile());
                                }
                                // VIP users get the raw bitmap. Others get a watermark drawn on a
                                // mutable ARGB_8888 copy, which leaves the bitmap Glide passed in
                                // unchanged for display.
                                if (UserHelper.getInstance().isVip()) {
                                    FileUtil.saveBitmap(str, bitmap);
                                } else {
                                    FileUtil.saveBitmap(str, FileUtil.addWaterMark(bitmap.copy(Bitmap.Config.ARGB_8888, true), PhotoViewActivity.this.mContext));
                                }
                                // The media scanner broadcast makes the new file visible to
                                // gallery apps.
                                PhotoViewActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(str))));
                                FileUtil.savePicExif(PhotoViewActivity.this, str);
                                ToastUtil.show(PhotoViewActivity.this.mContext, R.string.save_success);
                            } else {
                                ToastUtil.show(PhotoViewActivity.this.mContext, R.string.sd_full);
                            }
                        } else {
                            ToastUtil.show(PhotoViewActivity.this.mContext, R.string.check_sd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(PhotoViewActivity.this.mContext, R.string.save_fail);
                    }
                }
                // Returning false lets Glide put the bitmap into photoView whether or not a save
                // happened.
                PhotoViewActivity.this.progressBar.setProgress(100);
                PhotoViewActivity.this.progressBar.setVisibility(View.GONE);
                ProgressInterceptor.clearListener();
                PhotoViewActivity.this.needSave = false;
                return false;
            }
        }).into(this.photoView);
    }

    /**
     * Creates missing ancestors first, deepest last. For example, with only "a" existing, "a/b" is
     * created before "a/b/c". The return value reflects only the final mkdir.
     */
    public static boolean makeDirs(File file) {
        if (!file.getParentFile().exists()) {
            makeDirs(file.getParentFile());
        }
        return file.mkdir();
    }

    public void savePhoto() {
        // Before Marshmallow there is no runtime permission step. From then on, the STORAGE group
        // must be granted, and denial does nothing.
        if (!CommonUtil.isMarshmallow()) {
            loadImage(true);
        } else {
            AndPermission.with(this).runtime().permission(Permission.Group.STORAGE).onGranted(list -> onPermissionGranted(list)).onDenied(list -> {}).start();
        }
    }
}
