/*
 * Shows the share screen for a newly published image post or video, choosing the mode from the
 * static shareType that init() sets from the "type" intent extra. onCreate runs init(), which
 * reads the intent extras, builds shareData and sets which views are visible. The share buttons
 * send videos through ShareSDKUtil or ShareVideoAsyncTask and images through SharePostAsyncTask.
 * The save button copies picFile to the gallery: VIP users get it directly, users who chose to
 * always pay are charged diamonds, and the rest are offered a watermark dialog. A diamond
 * shortfall leads to a recharge dialog, then a pay sheet, then a WeChat or Alipay order; after a
 * successful payment the shared handler retries saveToGallery after 500 ms.
 */
package cc.zenrirex.app.activities.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.view.AlwaysPayDiamondDialog;
import cc.zenrirex.app.activities.imageedit.view.WaterMarkTipDialog;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.async_tasks.SharePostAsyncTask;
import cc.zenrirex.app.async_tasks.ShareVideoAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemWithImage;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewShareActivity extends RxCoreActivity implements FpAdView.AdLoadingListener {

    /**
     * Static, so the value is shared by every instance and survives into the next launch; init()
     * only overwrites it when the "type" extra is non-empty, and every branch then compares it
     * with "video" or "image".
     */
    public static String shareType;
    @BindView(R.id.adTitle)
    public LinearLayout adTitle;
    @BindView(R.id.build_gif)
    public SettingItemWithImage buildGif;
    @BindView(R.id.fpView)
    public FpAdView fpView;
    /**
     * Read from the "isSignDay" extra; when true, init() hides the submission entry (tougao).
     */
    public boolean isSignDay;
    @BindView(R.id.meipai)
    public TextView meipai;
    @BindView(R.id.save_btn)
    public TextView save_btn;
    public ShareData shareData;
    public ShareSDKUtil shareSdkUtil;
    @BindView(R.id.stub)
    public TextView stub;
    /**
     * Set only in the success callbacks of tougao(); once true, further taps just show a toast for
     * the rest of this activity's life.
     */
    public boolean submitted = false;
    @BindView(R.id.title)
    public FpTitlebar title;
    @BindView(R.id.tougao)
    public RelativeLayout tougao;
    public String videoCover;
    public String videoId;
    public String videoPath;
    
    /**
     * Deserialized from the "homelist" extra; the image branch takes the share text, share URL,
     * big image URL and the submission id from it.
     */
    public PostPushRespone postPush;
    /**
     * Local path of the picture to save; it stays empty unless a non-empty "picFile" extra
     * arrives, and onActivityResult skips the copy when it is empty.
     */
    public String picFile = "";
    /**
     * Read together with showDialog only when "homelist" is present, otherwise both stay false; it
     * is passed to every SharePostAsyncTask.
     */
    public boolean removeWaterMark = false;
    public boolean showDialog = false;
    /**
     * Both pay helpers are created on the first successful order response and reused for later
     * orders.
     */
    public WXPayUtil wxPayUtil;
    public AliPayUtil aliPayUtil;


    private void onVideoStoragePermissionDenied(List<String> permission) {
        toast(getString(R.string.permission_storage));
    }
    
    @OnClick(R.id.build_gif)
    public void buildGif() {
    }

    @OnClick({R.id.save_btn})
    public void saveBtn() {
        // Storage permission is requested before any gallery write; only the granted path reaches
        // the save logic.
        AndPermission.with(this)
              .runtime()
              .permission(Permission.Group.STORAGE)
              .onGranted(permission -> onStoragePermissionGranted(permission))
              .onDenied(permissions -> onImageStoragePermissionDenied(permissions))
              .start();
    }

    private void onStoragePermissionGranted(List<String> permissoin) {
        // Three outcomes: a VIP copies the file unchanged, a stored always-pay choice charges
        // diamonds, and otherwise the user is asked about the watermark.
        if (UserHelper.getInstance().isVip()) {
            FileUtil.copyFileToGallery(mContext, picFile);

            ToastUtil.show(mContext, "已保存到相册");
        } else {
            if (PreferencesHelper.isPayForWaterMark(mContext)) {
                // Passing true lets a diamond shortfall clear the stored always-pay choice and
                // fall back to the watermark dialog instead of opening a recharge prompt.
                saveToGallery(true);
            } else {
                addWatermarkAndSave(picFile);
            }
        }
    }

    private void onImageStoragePermissionDenied(List<String> permission) {
        toast(getString(R.string.permission_storage));
    }

    
    /**
     * Runs only after storage permission is granted; the permission list is not used.
     */
    private void shareVideoToWechatMoments(List<String> permission) {
        new ShareVideoAsyncTask(mContext, shareData, WechatMoments.NAME).execute();
    }

    @OnClick({R.id.share_friends})
    public void shareFriends() {
        if (shareData == null) {
            return;
        }
        // Only WeChat Moments video sharing needs storage permission and the async task; videos go
        // to every other platform directly through shareSdkUtil.
        if (shareType.equals("video")) {
            shareData.setImageUrl(videoCover);
            AndPermission.with(this)
                  .runtime()
                  .permission(Permission.Group.STORAGE)
                  .onGranted(permission -> shareVideoToWechatMoments(permission))
                  .onDenied(permissions -> onVideoStoragePermissionDenied(permissions))
                  .start();
        } else {
            sharePost(WechatMoments.NAME);
        }
    }

    /**
     * Same split as shareFriends, except that video goes straight to shareSdkUtil without a
     * permission request; the WeChat, QZone and Weibo handlers below follow this pattern too.
     */
    @OnClick({R.id.share_qq})
    public void shareQq() {
        if (shareData == null) {
            return;
        }
        if (shareType.equals("video")) {
            shareSdkUtil.share(shareData, QQ.NAME);
        } else {
            sharePost(QQ.NAME);
        }
    }

    @OnClick({R.id.share_qq_zone})
    public void shareQqZone() {
        if (shareData == null) {
            return;
        }
        if (shareType.equals("video")) {
            shareSdkUtil.share(shareData, QZone.NAME);
        } else {
            sharePost(QZone.NAME);
        }
    }

    @OnClick({R.id.share_wechat})
    public void shareWechat() {
        if (shareData == null) {
            return;
        }
        if (shareType.equals("video")) {
            shareSdkUtil.share(shareData, Wechat.NAME);
        } else {
            sharePost(Wechat.NAME);
        }
    }

    @OnClick({R.id.share_weibo})
    public void shareWeibo() {
        if (shareData == null) {
            return;
        }
        if (shareType.equals("video")) {
            shareSdkUtil.share(shareData, SinaWeibo.NAME);
        } else {
            sharePost(SinaWeibo.NAME);
        }
    }

    @OnClick(R.id.tougao)
    public void tougao() {
        // Prevents a second submission once one has succeeded.
        if (submitted) {
            ToastUtil.show(mContext, getString(R.string.share_tougao));
            return;
        }
        // Video submissions send videoId and image submissions send postPush's id; each checks the
        // network first and sends no request when offline. Errors leave submitted false, so the
        // user can retry.
        if (shareType.equals("video")) {
            if (CommonUtil.checkNetState(mContext)) {
                bind(httpClient.videoSubmission(videoId), new ActionRespone<String>() {
                    @Override
                    public void onError(Errors error) {
                        ToastUtil.show(mContext, error.getResponeMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtil.show(mContext, getString(R.string.tougao_success));
                        submitted = true;
                    }
                });
            } else {
                ToastUtil.showNotNetwork(mContext);
            }
        } else if (CommonUtil.checkNetState(mContext)) {
            bind(httpClient.submission(postPush.getId()), new ActionRespone<String>() {
                @Override
                public void onError(Errors error) {
                    ToastUtil.show(mContext, error.getResponeMessage());
                }

                @Override
                public void onNext(String s) {
                    // Image submission shows the server's returned message, while video submission
                    // shows a fixed resource string.
                    ToastUtil.show(mContext, s);
                    submitted = true;
                }
            });
        } else {
            ToastUtil.showNotNetwork(mContext);
        }
    }

    
    public void sharePost(String platformName) {
        // Each share builds a new task carrying the current shareData and the watermark flag taken
        // from the intent.
        SharePostAsyncTask task = new SharePostAsyncTask(mContext, shareData, platformName);
        task.setForPublishWaterMark(removeWaterMark);
        task.execute();
    }

    /**
     * Offers two choices: confirm saves a watermarked copy locally, and cancel opens the
     * always-pay dialog, whose listener charges diamonds through saveToGallery(false).
     */
    public final void addWatermarkAndSave(final String sourcePath) {
        final WaterMarkTipDialog.Builder builder = new WaterMarkTipDialog.Builder(mContext);
        builder.setClickListener(new WaterMarkTipDialog.Click() {
            private void saveAfterPayDialogDismiss(DialogInterface dialog) {
                saveToGallery(false);
            }

            @Override
            public void onConfirm() {
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    // The folder must exist before the bitmap is written to a path inside it.
                    FileUtil.createFolder(FileUtil.FILE_CAMERA);
                    final Bitmap sourceBitmap = BitmapFactory.decodeFile(sourcePath, options);
                    final Bitmap waterBitmap = FileUtil.addWaterMark(sourceBitmap, mContext);
                    // The file name comes from Util.createJpegName with the current time, so the
                    // path is FILE_CAMERA, a separator, the generated name, then ".jpg".
                    String savePath = FileUtil.FILE_CAMERA + File.separator + Util.createJpegName(System.currentTimeMillis()) + ".jpg";
                    Storage.saveBitmap(savePath, waterBitmap);
                    // The media scanner broadcast makes the new file show up in gallery apps.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savePath))));
                    ToastUtil.show(mContext, "已保存到相册");
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.card_save_fail));
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.card_save_fail));
                }
            }

            @Override
            public void onCancel() {
                AlwaysPayDiamondDialog.Builder builder = new AlwaysPayDiamondDialog.Builder(mContext);

                // The listener passed here is what starts the diamond charge, so the save happens
                // through saveToGallery rather than in the dialog itself.
                AlwaysPayDiamondDialog.showDialog(builder, dialog -> saveAfterPayDialogDismiss(dialog));
            }

        });

        WaterMarkTipDialog.showDialog(builder, null);
    }

    @Override
    public void finish() {
        super.finish();
    }
    
    /**
     * Order matters: shareType and postPush must be read before the branches that use them, and
     * shareData must exist before any share button can do anything.
     */
    public final void init() {
        isSignDay = getIntent().getBooleanExtra("isSignDay", false);
        title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleText(getString(R.string.share));
        // A missing or empty "type" extra leaves the previous static shareType in place.
        if (!(getIntent().getStringExtra("type") == null || getIntent().getStringExtra("type").equals(""))) {
            shareType = getIntent().getStringExtra("type");
        }
        if (!(getIntent().getSerializableExtra("homelist") == null)) {
            this.postPush = (PostPushRespone) getIntent().getSerializableExtra("homelist");
            this.removeWaterMark = getIntent().getBooleanExtra("removeWaterMark", false);
            this.showDialog = getIntent().getBooleanExtra("isShowDialog", false);
        }

        if (shareType.equals("video")) {
            // Each video field is overwritten only when its extra is non-null, so an absent extra
            // keeps the field's current value.
            if (!(getStringExtra("videoPath") == null)) {
                videoPath = getStringExtra("videoPath");
            }
            if (!(getStringExtra("videoId") == null)) {
                videoId = getStringExtra("videoId");
            }
            if (!(getStringExtra("videoCover") == null)) {
                videoCover = getStringExtra("videoCover");
            }
            // The share URL is derived from videoId, and the cover is used both as the constructor
            // image and as the image URL.
            shareData = new ShareData("SnapTrail", videoId, CommonUtil.getVideoShareUrl(videoId),
                    EShareType.VIDEO_POST, videoCover);
            shareData.setImageUrl(videoCover);

            shareData.setUserName(UserHelper.getInstance().getNickName());
            shareData.setUserId(UserHelper.getInstance().getUid());
            // Videos cannot be saved from this screen.
            save_btn.setVisibility(View.GONE);

        } else {
            shareData = new ShareData("SnapTrail", postPush.getText(), postPush.getSnsShareUrl(),
                    EShareType.NEW_POST, postPush.getImgUrlBig());
            shareData.setImageUrl(postPush.getImgUrlBig());
            
            shareData.setUserId(UserHelper.getInstance().getUid() + "");
            shareData.setUserName(UserHelper.getInstance().getNickName());
            // The save button is visible only when picFile is non-empty and isShowDialog was true.
            // For example, a picFile with showDialog false still leaves the button invisible but
            // taking space.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("picFile"))) {
                picFile = getIntent().getStringExtra("picFile");

                if (showDialog) {
                    save_btn.setVisibility(View.VISIBLE);
                } else {
                    save_btn.setVisibility(View.INVISIBLE);
                }

            } else {
                save_btn.setVisibility(View.INVISIBLE);
            }
        }

        // Created after shareData is built; the video share paths use it.
        shareSdkUtil = new ShareSDKUtil(mContext);


        buildGif.setContentText(getString(R.string.build_gif));
        buildGif.setVisibility(View.GONE);
        buildGif.setIcon(R.drawable.share_gif);

        // meipai and stub appear only for video. For images, buildGif is also made invisible after
        // being set to GONE above.
        if (shareType.equals("video")) {
            meipai.setVisibility(View.VISIBLE);
            stub.setVisibility(View.VISIBLE);
        } else {
            stub.setVisibility(View.GONE);
            meipai.setVisibility(View.INVISIBLE);
            buildGif.setVisibility(View.INVISIBLE);
        }
        if (isSignDay) {
            tougao.setVisibility(View.INVISIBLE);
        } else {
            tougao.setVisibility(View.VISIBLE);
        }

        AdItem adItem = null;
        // The ad slot key depends on the mode: "img_share" for images and "video_share" for
        // videos; any other type leaves adItem null.
        if (shareType.equals("image")) {
            adItem = AdHelper.getInstance().findAdItem("img_share");

        } else if (shareType.equals("video")) {
            adItem = AdHelper.getInstance().findAdItem("video_share");
        }

        // The ad views stay hidden until the ad has loaded
        if (AdHelper.getInstance().isDisplayable(adItem) || AdHelper.getInstance().isBannerAd(adItem) || AdHelper
                .getInstance().isPopupAd(adItem)) {
            fpView.setAdLoadingListener(this);
            adTitle.setVisibility(View.GONE);
            fpView.setVisibility(View.GONE);
            fpView.setAspectRatio(1.5f);
            // This activity is both the loading listener and the context, so onAdReady reveals the
            // views once the ad has loaded.
            fpView.bindAd(adItem, true, this);
        } else {
            adTitle.setVisibility(View.GONE);
            fpView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 915 with RESULT_OK copies the unwatermarked picFile to the gallery; an
        // empty picFile is skipped.
        if (requestCode == 915 && resultCode == RESULT_OK && !TextUtils.isEmpty(picFile)) {

            FileUtil.copyFileToGallery(mContext, picFile);
            ToastUtil.show(mContext, "已保存到相册");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share);
        init();
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed save so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError error) {
        toast(error.getMessage());
    }

    /**
     * The no-argument Handler binds to the thread that constructs the activity, so delayed saves
     * run there.
     */
    public Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess success) {
        toast("支付成功");
        showBlockingProgress(null);
        // Waits 500 ms behind a blocking progress indicator before charging diamonds and saving
        // again.
        handler.postDelayed(() -> retrySaveToGallery(), 500);
    }

    private void retrySaveToGallery() {
        saveToGallery(false);
    }

    // Pays diamonds to remove the watermark, then copies the picture to the gallery
    public void saveToGallery(boolean alwaysPay) {
        // The server charges diamonds for watermark removal; only on success is the original
        // picFile copied unchanged.
        bind(httpClient.removeWaterMarkDiamond(), new ActionRespone<Integer>() {
            @Override
            public void onNext(Integer integer) {
                FileUtil.copyFileToGallery(mContext, picFile);
                ToastUtil.show(mContext, "已保存到相册");
            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(mContext, error.getResponeMessage());
                // 62001: not enough diamonds
                if (error.getStatus() == 62001) {
                    // With alwaysPay true, a shortfall clears the stored always-pay choice and
                    // reopens the watermark dialog; otherwise the recharge dialog is shown.
                    if (alwaysPay) {
                        PreferencesHelper.setPayForWaterMark(mContext, false);
                        addWatermarkAndSave(picFile);
                    } else {
                        showDiamondsNotEnoughDialog(false);
                    }
                }
            }
        });

    }

    /**
     * fromReg only picks the source label shown in the dialog; this activity always passes false.
     */
    public void showDiamondsNotEnoughDialog(final boolean fromReg) {
        bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
            @Override
            public void onNext(final RechargeDefindedBean bean) {


                // Without diamond options from the server, no dialog appears and nothing else
                // happens.
                if (bean.getDiamond() != null) {
                    DiamondsNotEnoughDialog.Builder builder = new DiamondsNotEnoughDialog.Builder(mContext);
                    builder.setDiamonds(bean.getDiamond());
                    builder.setCallback(new QuickRechargeLayout.Callback() {
                        @Override
                        public void onRecharge(int rechargeId, int type) {
                            // The chosen recharge option's id and type go on to the payment sheet.
                            showBottomPayDialog(rechargeId, type);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                    builder.setSource(fromReg ? "快速充值" : "钻石不足,请先充值");
                    DiamondsNotEnoughDialog.showDialog(builder, null);
                }
            }

            @Override
            public void onError(Errors error) {
                ToastUtil.show(mContext, error.getResponeMessage());
            }
        });
    }

    public final void showBottomPayDialog(int rechargeId, final int type) {
        // A type of -1 opens no payment sheet.
        if (type != -1) {
            // rechargeId is passed as a string, and each payment button passes type on as the
            // order price.
            BottomPayFragment dialogFragment = BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
                @Override
                public void onAlipay() {
                    startAlipayPayment(type);
                }

                @Override
                public void onWxPay() {
                    // WeChat Pay is started only if WeChat is installed; otherwise a toast
                    // explains why nothing happens.
                    if (LoginActivity.hasWechatInstalled(NewShareActivity.this)) {
                        startWeixinPayment(type);
                    } else {
                        toast(getString(R.string.no_insatll_weixin));
                    }
                }
            }, rechargeId + "");
            dialogFragment.show(getSupportFragmentManager(), "Dialog");
        }
    }

    /**
     * Creates a server-side WeChat order, then hands the response to WXPayUtil; the success event
     * later triggers the save.
     */
    public final void startWeixinPayment(final int price) {
        bind(httpClient.newWeixinOrder(price), new ActionRespone<NewWxPayResponse>() {
            @Override
            public void onNext(NewWxPayResponse wxpayRespone) {
                if (wxPayUtil == null) {
                    wxPayUtil = new WXPayUtil(NewShareActivity.this);
                }
                wxPayUtil.payVX(wxpayRespone);
            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
    }

    public final void startAlipayPayment(final int price) {
        bind(httpClient.newAlipayOrder(price), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone aliPayRespone) {
                // The listener is attached only when the helper is first created, so later orders
                // reuse the same success and failure handling.
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(NewShareActivity.this);
                    aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
                        @Override
                        public void onPaySuccess(String data) {
                            toast("支付成功");
                            showBlockingProgress(null);
                            // Mirrors the WeChat success path: after a 500 ms delay it retries the
                            // diamond charge and save.
                            handler.postDelayed(() -> saveAfterPay(), 500);
                        }

                        private void saveAfterPay() {
                            saveToGallery(false);
                        }

                        @Override
                        public void onPayFailure(String data) {
                            toast(data);
                        }
                    });
                }
                // The server-signed order string is all that Alipay needs to start the payment.
                aliPayUtil.payV2(aliPayRespone.getSigned());
            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
    }

    @Override
    public void onAdReady() {
        // Reveals the ad title and view that init() hid while the ad was loading.
        adTitle.setVisibility(View.VISIBLE);
        fpView.setVisibility(View.VISIBLE);
    }
}
