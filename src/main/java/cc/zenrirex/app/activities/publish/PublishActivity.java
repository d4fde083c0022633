/*
 * Composes and publishes a post for one captured image or one recorded video, with text that mixes
 * #tag# and @name markers. init reads the publishtype extra and builds either image state from an
 * ImagePushSpc or an UpLoadRequestCache for video (fresh from a VideoPushSpc, or a saved draft),
 * then binds CoreService. Typing @ or #, or pressing the add button, opens a picker;
 * onActivityResult splices the result into the text, adds it to tags or atUsers and re-highlights
 * the text through StringFormatUtil, so those lists stay in step with the text. Release checks
 * mobile binding, then submitPublish either hands a PostPushRequest to CoreService or stores the
 * cache and starts or queues its upload. Saving the image to the album goes through storage
 * permission, a VIP or purchase check, a server diamond charge and, on shortage, a recharge paid
 * by Alipay or WeChat whose success retries the charge.
 */
package cc.zenrirex.app.activities.publish;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.imageedit.view.AlwaysPayDiamondDialog;
import cc.zenrirex.app.activities.imageedit.view.WaterMarkTipDialog;
import cc.zenrirex.app.activities.user.BindMobileActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.activities.video.VideoCoverSelectActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.dialog.NeedBindMobileTipDialog;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.push.VideoPushSpc;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.service.UpLoadHelper;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.spine.view.DiamondsNotEnoughDialog;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.StringFormatUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemWithImage;
import cc.zenrirex.app.views.recharge.QuickRechargeLayout;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the TextWatcher of the content field, so onTextChanged and afterTextChanged
 * below drive the picker launches and the length limit.
 */
public class PublishActivity extends RxCoreActivity implements TextWatcher {

    /**
     * Shown only in image mode; its click requests storage permission and starts the save-to-album
     * flow.
     */
    @BindView(R.id.save_local)
    public TextView save_local;

    @BindView(R.id.title)
    public FpTitlebar title;
    @BindView(R.id.save_to_draft)
    public SettingItemWithImage saveToDraft;
    @BindView(R.id.main)
    public View main;
    @BindView(R.id.addtags)
    public TextView addTags;
    /**
     * The publish button; afterTextChanged greys it out and makes it unclickable once the text
     * passes 1000 characters.
     */
    @BindView(R.id.right)
    public TextView release;
    /**
     * Hidden until the text is too long, then shows the remaining count as a negative number.
     */
    @BindView(R.id.left)
    public TextView lefts;
    /**
     * Shows the image itself in image mode, or the chosen cover frame in video mode, with its
     * aspect ratio set by the setup methods.
     */
    @BindView(R.id.image)
    public DynamicImageView image;
    @BindView(R.id.imageContainer)
    public RelativeLayout imageContainer;
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.save_image)
    public LinearLayout save_image;
    @BindView(R.id.save_status)
    public ImageView save_status;
    @BindView(R.id.content_view)
    public View content_view;
    @BindView(R.id.change_cover)
    public TextView changeCover;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.ad_fpview)
    public FpAdView fpView;
    @BindView(R.id.ad_title)
    public LinearLayout adTitle;

    /**
     * Set in init from the publishtype extra; every mode branch compares it with "image" or
     * "video".
     */
    public String publishType;
    public ImagePushSpc imagePushSpc;
    public VideoPushSpc videoPushSpc;
    /**
     * In video mode this is the record saved to the upload database, either built in init from
     * videoPushSpc or read from the draft extra.
     */
    public UpLoadRequestCache uploadCache;
    /**
     * Caches in memory but not on disk, because these are local files; the fade-in lasts 1 ms.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true).cacheInMemory(true).cacheOnDisk(false)
            .displayer(new FadeInBitmapDisplayer(1)).build();

    /**
     * Each entry is expected to appear in the text as #text#; onTagDeleteKey and submitPublish
     * match entries against the text by that form.
     */
    public List<Tag> tags = new ArrayList<>();//标签
    public List<AtUser> atUsers = new ArrayList<>();//提到的好友
    public boolean isInitialized = false;
    /**
     * True when a picker was opened by typing @ or # in the text, so the symbol is already there
     * and the picked name is inserted without it; addTags resets it to false so tags from the
     * button get both # marks.
     */
    public boolean isAtMode = false;//是否为@模式
    /**
     * Set when a video start carries no videoPushSpc; it makes saveToDraft update the existing row
     * instead of adding one and makes setupVideoMode restore the saved text.
     */
    public boolean isFromDraft = false;//是否点击草稿箱过来的

    /**
     * Starts image mode for a result: the caller gets RESULT_OK after publishing and
     * RESULT_CANCELED when the user backs out.
     */
    public static void startForImage(Activity activity, ImagePushSpc data, String signId, int requestCode) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "image");
        intent.putExtra("imagePushSpc", data);
        intent.putExtra("signId", signId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Stays "0" for video; init overwrites it from the signId extra in image mode, and
     * submitPublish copies it into the image request.
     */
    public String signId = "0";

    /**
     * Video mode with the fixed request code 11010; the spc triggers a fresh UpLoadRequestCache in
     * init.
     */
    public static void startForVideo(Activity activity, VideoPushSpc data) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "video");
        intent.putExtra("videoPushSpc", data);
        activity.startActivityForResult(intent, 11010);
    }
    /**
     * Also uses the "video" type but sends no videoPushSpc, which sends init down the draft
     * branch; it is started without a result.
     */
    public static void startForDraft(Activity activity, UpLoadRequestCache data){
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "video");
        Bundle bundle = new Bundle();
        bundle.putSerializable("upLoadRequestCache", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public boolean isPosting = false;
    /**
     * Created with the activity on the main thread; used to run removeWaterMark 500 ms after a
     * payment succeeds.
     */
    public Handler handler = new Handler();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's own binder type to reach the CoreService
            // instance.
            coreService = ((CoreService.RequestLocationServiceBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is cleared before the reference is dropped.
            coreService.setOnActionListener(null);
            coreService = null;
        }
    };
    /**
     * Null until the binding started in init connects; the image path of submitPublish calls
     * publishPost on it.
     */
    public CoreService coreService;

    // 是否保存到相册
    public boolean isSavedToAlbum = false;

    // 按删除键时，光标落在标签内则删除整个标签
    private boolean onTagDeleteKey(View view, int keyCode, KeyEvent event) {
        // Only the delete key is handled, and only on ACTION_DOWN, so the matching ACTION_UP falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The caret position decides which tag occurrence, if any, is deleted.
                int index = content.getSelectionStart();
                // Snapshot of the count; a smaller size after the loop is the only sign that
                // removeTagOccurrences deleted a tag.
                int tagCount = tags.size();
                for (int i = 0; i < tags.size(); i++) {
                    if (content.getText().toString().length() > 0 && !TextUtils.isEmpty(tags.get(i).getTagText())) {
                        // The full text is passed both as the string to search and as the
                        // reference string, so the search starts at offset 0.
                        removeTagOccurrences(content.getText().toString(), index, "#" + tags.get(i).getTagText() + "#", i, content.getText().toString());
                    }
                }
                if (tags.size() < tagCount) {
                    return true;
                }
            }
        }
        // A removed tag consumes the event; otherwise the EditText's own key handling still
        // runs.
        return false;
    }

    private void onStoragePermissionGranted(List grantedPermissions) {
        // VIP users save the unwatermarked image at once; other users either get a diamond charge
        // (if the purchase flag is set) or are shown the watermark tip.
        if (UserHelper.getInstance().isVip()) {
            //VIP及以上用户无需充值，直接去水印
            saveImageToAlbum();
        } else {
            //非VIP用户，若已购买过去水印，直接去水印，否则引导去水印
            if (PreferencesHelper.isPayForWaterMark(mContext)){
                // true means a diamond shortage shows the watermark tip instead of the recharge
                // dialog.
                removeWaterMark(true);
            }else {
                showWaterMarkTip(imagePushSpc.getPath());
            }
        }
    }

    private void onStoragePermissionDenied(List deniedPermissions) {
        toast(getString(R.string.permission_storage));
    }

    /**
     * Only true does anything; setupImageMode calls it with false, which has no effect.
     */
    private void setSaveImageStatus(boolean save) {
        if (save) {
            AndPermission.with(mContext).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(list -> onStoragePermissionGranted(list))
                    .onDenied(list -> onStoragePermissionDenied(list)).start();
        }
    }

    /**
     * false here means a diamond shortage leads straight to the recharge dialog; used after a
     * WeChat payment succeeds.
     */
    private void removeWaterMarkDirect() {
        removeWaterMark(false);
    }

    private void onSaveLocalClicked(View view) {
        setSaveImageStatus(true);
    }

    @OnClick(R.id.add_container)
    public void addTags() {
        // Cleared so the picked tags are written with both # marks; request code 80 matches the
        // tag case in onActivityResult.
        isAtMode = false;
        SoftInputUtil.hideKeyBoard(this);
        //添加标签
        startActivityForResult(new Intent(this, SearchTagsActivity.class), 80);
    }

    /**
     * id is the recharge type chosen in showPayDialog; the server creates the order and its signed
     * string is passed to AliPayUtil.payV2.
     */
    public final void startAlipayPayment(int id) {
        bind(httpClient.newAlipayOrder(id), new ActionRespone<AliPayRespone>() {
            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(AliPayRespone m) {
                // The util and its listener are built once and reused for later payments; the
                // listener holds this activity.
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(PublishActivity.this);
                    aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
                        @Override
                        public void onPaySuccess(String s) {
                            toast("支付成功");
                            // After a successful payment a blocking progress is shown, and 500 ms
                            // later hideProgress runs, which calls removeWaterMark(false) to retry
                            // the diamond charge.
                            showBlockingProgress(null);
                            handler.postDelayed(() -> hideProgress(), 500);
                        }

                        @Override
                        public void onPayFailure(String s) {
                            toast(s);
                        }

                        private void hideProgress() {
                            removeWaterMark(false);
                        }
                    });
                }
                aliPayUtil.payV2(m.getSigned());
            }
        });
    }

    /**
     * No result is handled here; WeChat success and failure arrive through the WXPayEvent
     * subscribers further down.
     */
    public final void startWeixinPayment(int id) {
        bind(httpClient.newWeixinOrder(id), new ActionRespone<NewWxPayResponse>() {
            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }

            @Override
            public void onNext(NewWxPayResponse m) {
                if (wxPayUtil == null) {
                    wxPayUtil = new WXPayUtil(PublishActivity.this);
                }
                wxPayUtil.payVX(m);
            }
        });

    }

    /**
     * The removeWaterMark flag is used only on the image path; video publishing ignores it.
     */
    public final void submitPublish(boolean removeWaterMark) {
        if (publishType.equals("video")) {
            try {
                // With no cache, nothing is stored, but the activity still finishes with RESULT_OK
                // below.
                if (uploadCache != null) {
                    uploadCache.setText(content.getText().toString());
                    uploadCache.setStatus("uploading");
                    uploadCache.setAts(GsonUtils.newInstance().toJson(atUsers));
                    uploadCache.setTags(GsonUtils.newInstance().toJson(tags));
                    uploadCache.setUserId(UserHelper.getInstance().getUid());
                    // If no upload is running, the cache is saved and uploaded now; otherwise it
                    // is saved with status "init" and the user is told it went to drafts.
                    if (!UpLoadHelper.getInstance().getIsUpLoading()) {
                        // A non-null videoPushSpc means a fresh recording whose row does not exist
                        // yet, so it is added; without one the cache came from a draft and its row
                        // is updated.
                        if (videoPushSpc != null) {
                            UpLoadRequestDaoImpl.getInstance().add(uploadCache);
                        } else {
                            UpLoadRequestDaoImpl.getInstance().update(uploadCache);
                        }
                        UpLoadHelper.getInstance().startUpload(mContext, uploadCache);
                    } else {
                        uploadCache.setStatus("init");
                        if (videoPushSpc != null) {
                            UpLoadRequestDaoImpl.getInstance().add(uploadCache);
                        } else {
                            UpLoadRequestDaoImpl.getInstance().update(uploadCache);
                        }
                        ToastUtil.show(mContext, getString(R.string.upload_savetodraft));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(mContext, getString(R.string.save_video_fall_hint));
                return;
            }


            Constant.state = 1;
            Intent i = new Intent(this, TabActivity.class);
            setResult(RESULT_OK, i);
            finish();
            setResult(RESULT_OK);


        } else {
            // The progress modal is shown and dismissed within this same call, before the request
            // is handed to the service.
            ProgressModal.getInstance().show(getWindow(), 0);
            // Runs backwards so that removing an entry does not skip the next one; a tag stays
            // only if its text still occurs in the trimmed content, with or without the # marks.
            for (int i = tags.size() - 1; i >= 0; i--) {
                Tag tag = tags.get(i);
                if (!content.getText().toString().trim().contains((tag.getTagText()))) {
                    tags.remove(i);
                }
            }

            // Keeps only mentions whose name occurs in the text, and only the first of any
            // repeated name. Example: atUsers [u1, u2, u1] with text "@u1 hi" leaves [u1], since
            // u2 is not in the text and the second u1 is a duplicate.
            Set<String> set = new HashSet<String>();
            for (Iterator<AtUser> it = atUsers.iterator(); it.hasNext(); ) {
                AtUser atUser = it.next();
                String uName = atUser.getUName();
                if (!content.getText().toString().trim().contains(atUser.getUName())) {
                    it.remove();
                    continue;
                }
                if (set.contains(uName)) {
                    it.remove();
                } else {
                    set.add(uName);
                }
            }

            PostPushRequest postPushRequest = new PostPushRequest();
            postPushRequest.setDressSticker(imagePushSpc.getDressSticker()); // 是否带有mini U标
            postPushRequest.setText(content.getText().toString());
            // "0" coordinates are the default when the image carries no place with a city.
            postPushRequest.setLat("0");
            postPushRequest.setLng("0");
            // A picture taken for a place (PlaceActivity's place, handed on by the editor) is posted there.
            if (imagePushSpc.getPlace() != null && !StrUtils.isBlank(imagePushSpc.getPlace().getCity())) {
                postPushRequest.setLat(String.valueOf(imagePushSpc.getPlace().getLat()));
                postPushRequest.setLng(String.valueOf(imagePushSpc.getPlace().getLng()));
                postPushRequest.setLocationName(imagePushSpc.getPlace().getCity());
                postPushRequest.setLocationAddress(imagePushSpc.getPlace().getDistrict());
            }
            postPushRequest.setPicFile(imagePushSpc.getPath());
            postPushRequest.setTags(tags);
            postPushRequest.setSignId(signId);

            postPushRequest.setAts(atUsers);
            // A null activity id is sent as an empty string.
            postPushRequest.setActivityId(imagePushSpc.getActivityId() == null ? "" : imagePushSpc.getActivityId());
            postPushRequest.setAlbumId(imagePushSpc.getAlbumId());
            postPushRequest.setRemoveWaterMark(removeWaterMark);  //是否去除水印
            postPushRequest.setShowDialog(showDialog); //是否展示发布成功弹框
            ProgressModal.getInstance().dismiss();
            // The post is handed to the bound service and the activity finishes straight away
            // without waiting for the result.
            coreService.publishPost(postPushRequest);
            Constant.state = 1;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     *
     * @param showTipDialog 钻石不足时 true：显示水印提示框；false：弹框引导充值
     */
    public void removeWaterMark(boolean showTipDialog) {
        // Does nothing without an imagePushSpc, so it has no effect in video mode.
        if (imagePushSpc != null) {
            // Asks the server to charge diamonds for watermark removal; on success the
            // unwatermarked image is saved to the album.
            bind(httpClient.removeWaterMarkDiamond(), new ActionRespone<Integer>() {
                @Override
                public void onError(Errors e) {
                    ToastUtil.show(mContext, e.getResponeMessage());
                    // Only status 62001 gets special handling; any other error is just shown as a
                    // toast.
                    if (e.getStatus() == 62001) {
                        if (showTipDialog){
                            // Clears the stored purchase flag, so the next save goes to the tip
                            // dialog instead of straight to a charge.
                            PreferencesHelper.setPayForWaterMark(mContext, false);
                            showWaterMarkTip(imagePushSpc.getPath());
                        }else {
                            showRechargeDialog(false);
                        }
                    }
                }

                @Override
                public void onNext(Integer a) {
                    saveImageToAlbum();
                }
            });

        }
    }

    public final void publishKeepWatermark(){
        // The image is sent with removeWaterMark set only if the unwatermarked image was saved to
        // the album during this session.
        submitPublish(isSavedToAlbum);
    }

    public final void showWaterMarkTip(String path) {

        WaterMarkTipDialog.Builder builder = new WaterMarkTipDialog.Builder(mContext);
        // Confirm saves a watermarked copy for free; cancel offers the pay dialog, whose callback
        // retries the charge with a shortage leading to recharge.
        WaterMarkTipDialog.showDialog(builder.setClickListener(new WaterMarkTipDialog.Click() {

            @Override
            public void onConfirm() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes a mutable bitmap, which is then given to FileUtil.addWaterMark.
                    options.inMutable = true;
                    FileUtil.createFolder(FileUtil.FILE_CAMERA);
                    // The file name is built from the current time, so each save makes a new file
                    // in the camera folder.
                    String savePath = FileUtil.FILE_CAMERA + File.separator + Util.createJpegName(System.currentTimeMillis()) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(path, options);
                    Bitmap b = FileUtil.addWaterMark(bm, mContext);
                    Storage.saveBitmap(savePath, b);
                    // The media-scan broadcast lets gallery apps find the new file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));
                    ToastUtil.show(mContext, "已保存到相册");
                    // isSavedToAlbum is not set here, unlike in saveImageToAlbum, so publishing
                    // this image still sends removeWaterMark as false.
                    showDialog = false;  //保存到相册后发布不再弹出对话框
                } catch (IOException e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.card_save_fail));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                AlwaysPayDiamondDialog.Builder builder = new AlwaysPayDiamondDialog.Builder(mContext);
                AlwaysPayDiamondDialog.showDialog(builder, dialog -> {
                    removeWaterMark(false);
                });
            }
        }), null);

    }

    /**
     * Recursive: marStr is the part of str still to search, and its start in str is str.length() -
     * marStr.length(). If the caret lies after the start and no further than the end of the first
     * occurrence, that occurrence is cut out; otherwise the search goes on after it. Example: text
     * "#a# x #a#", caret 9: the first match covers 0..3 and misses, the rest " x #a#" sits at
     * offset 3, its match covers 6..9 and contains 9, so the text becomes "#a# x " with the caret
     * at 6.
     */
    public final void removeTagOccurrences(String marStr, int index, String mTag, int tagIndex, String str) {
        int s = marStr.indexOf(mTag);
        int e = s + mTag.length();
        // When no occurrence is left, the recursion ends without changing anything.
        if (marStr.contains(mTag)) {
            if (index > (str.length() - marStr.length() + s) && index <= (str.length() - marStr.length() + e)) {
                content.setText(content.getText().toString().substring(0, str.length() - marStr.length() + s) + content.getText().toString().substring(str.length() - marStr.length() + e, content.getText().toString().length()));
                // The remaining text is reformatted so the surviving tags and mentions are
                // highlighted again.
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, content.getText().toString(), "", R.color.darkSkyBlue, atUsers, tags).format();
                content.setText(stringFormatUtil.getResult());
                content.setSelection(str.length() - marStr.length() + s);
                tags.remove(tagIndex);
            } else {
                removeTagOccurrences(marStr.substring(e), index, mTag, tagIndex, str);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 80:
                    //选择标签
                    if (data != null) {
                        // The picked tags are added to the list before the text is built, so the
                        // formatter below highlights them.
                        List<Tag> tagList = (List<Tag>) data.getSerializableExtra("list");
                        tags.addAll(tagList);
                        if (tagList.size() > 0) {
                            SoftInputUtil.hideKeyBoard(this);
                            StringBuilder values = new StringBuilder();
                            for (Tag tag : tagList) {
                                // In @ mode the user has already typed the opening '#', so each
                                // tag is written as text# followed by a space; otherwise tags a
                                // and b become "#a# #b# ". Newlines in tag text are removed.
                                if (isAtMode) {
                                    values.append(tag.getTagText().replace("\n", ""));
                                    values.append("#").append(" ");
                                } else {
                                    //每个tag前后加上#
                                    values.append("#");
                                    values.append(tag.getTagText().replace("\n", ""));
                                    values.append("#").append(" ");
                                }
                            }
                            int index = content.getSelectionStart();
                            StringBuffer stringBuffer = new StringBuffer(content.getText().toString());
                            if (index <= 0 || index > stringBuffer.length()) {//没有光标或光标超出内容时追加到末尾
                                stringBuffer = stringBuffer.append(values.toString());
                            } else {
                                stringBuffer = stringBuffer.insert(index, values.toString());
                            }
                            StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, stringBuffer.toString(), "", R.color.darkSkyBlue, atUsers, tags).format();
                            content.setText(stringFormatUtil.getResult());

                            // The caret goes to the end if there was no caret or the insertion
                            // reached the end; otherwise it goes just past the inserted text.
                            // Example: "hello" with caret 2 and "#a# " inserted gives "he#a# llo"
                            // (length 9), and 2 + 4 = 6 < 9, so the caret lands at 6.
                            if (index <= 0 || (index + values.toString().length() >= stringBuffer.length())) {
                                Selection.setSelection(content.getEditableText(), stringBuffer.length());
                            } else {
                                Selection.setSelection(content.getEditableText(), index + values.toString().length());
                            }

                        }
                    }
                    break;
                case 101:
                    //选择一个和你相关的人
                    AtUser atuser = (AtUser) data.getSerializableExtra("atuser");
                    if (atuser != null) {
                        atUsers.add(atuser);
                        int curIndex = content.getSelectionStart();
                        SpannableStringBuilder stringBuffer = new SpannableStringBuilder(content.getEditableText().toString());
                        // A caret inside the text gets the mention inserted there; a caret past
                        // the end gets it appended.
                        if (curIndex <= stringBuffer.length()) {
                            if (isAtMode) {
                                stringBuffer = stringBuffer.insert(curIndex, atuser.getUName() + " ");
                            } else {
                                stringBuffer = stringBuffer.insert(curIndex, "@" + atuser.getUName() + " ");
                            }
                        } else {
                            if (isAtMode){
                                stringBuffer.append(atuser.getUName()).append(" ");
                            }else {
                               stringBuffer.append("@").append(atuser.getUName()).append(" ");
                            }
                        }
                        StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, stringBuffer.toString(), "", R.color.darkSkyBlue, atUsers, tags).format();
                        content.setText(stringFormatUtil.getResult());
                        // The offset is 2 for the '@' and trailing space in the non-@ branch, 1 for
                        // the space alone in @ mode, and the caret is clamped to the text length.
                        int added = atuser.getUName().length() + (isAtMode ? 1 : 2);
                        // Example: text "hi " with caret 3 and name u1 outside @ mode gives "hi
                        // @u1 " (length 7); added is 4, and 3 + 4 >= 7, so the caret goes to the
                        // end.
                        if (curIndex <= 0 || (curIndex + added >= stringBuffer.length())) {
                            Selection.setSelection(content.getEditableText(), stringBuffer.length());
                        } else {
                            Selection.setSelection(content.getEditableText(), curIndex + added);
                        }
                    }
                    break;
                case 25:
                    // Index of the chosen frame among the files in the cover folder, 0 if absent.
                    int selectIndex = data.getIntExtra("selectIndex", 0);
                    try {
                    File file = new File(uploadCache.getCoverFolder());
                        if (file.exists()) {
                            File[] files = file.listFiles(new FileFilter() {
                                @Override
                                public boolean accept(File file) {
                                    return file.isFile();
                                }
                            });
                            // The index counts into the listFiles order; a missing listing or an
                            // index past its end throws and is caught below, leaving the cover
                            // unchanged.
                            uploadCache.setCover(files[selectIndex].getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a failure, so the image view shows whichever cover is
                        // currently set, old or new.
                        if (uploadCache.getCover() != null && !uploadCache.getCover().equals("")) {
                            ImageLoader.getInstance().displayImage("file://" + uploadCache.getCover(), image);
                        }

                    }
                    break;
                case 13:
                    //绑定手机号码
                    ToastUtil.show(mContext, "绑定手机号码成功");
                    PreferencesHelper.setMobile(mContext, "1");
                    break;
                case 915:
                    // Saves the unwatermarked image only when there is an image with a path.
                    if (imagePushSpc != null  && !TextUtils.isEmpty(imagePushSpc.getPath())) {
                        saveImageToAlbum();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the image unchanged into the camera folder as a new timestamped JPEG, without the
     * watermark that showWaterMarkTip adds.
     */
    public final void saveImageToAlbum() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            FileUtil.createFolder(FileUtil.FILE_CAMERA);
            String path = FileUtil.FILE_CAMERA + File.separator + Util.createJpegName(System.currentTimeMillis()) + ".jpg";
            Bitmap bm = BitmapFactory.decodeFile(imagePushSpc.getPath());
            Storage.saveBitmap(path, bm);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            ToastUtil.show(mContext, "已保存到相册");
            // Both flags matter to publishing: the first asks for watermark removal, the second
            // suppresses the success dialog.
            isSavedToAlbum = true;
            showDialog = false;   //保存到相册后发布不再弹出对话框
        } catch (IOException e) {
            e.printStackTrace();
            toast(getResources().getString(R.string.card_save_fail));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Sets an explicit cancel result so the caller can tell backing out from publishing.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because init reads and configures its views.
        setContentView(R.layout.activity_video_release);
        init();
    }

    public final void init() {
        publishType = getStringExtra("publishtype");
        if (publishType.equals("image")) {
            imagePushSpc = getIntent().getParcelableExtra("imagePushSpc");
            signId =  getStringExtra("signId");
        } else if (publishType.equals("video")) {
            // With a videoPushSpc a fresh cache is built from the recording; without one the cache
            // is taken from the draft extra.
            videoPushSpc = getIntent().getParcelableExtra("videoPushSpc");
            if (videoPushSpc != null) {
                uploadCache = new UpLoadRequestCache();
                uploadCache.setBitrate(videoPushSpc.getBirate());
                uploadCache.setFramerate(videoPushSpc.getFps());
                uploadCache.setPath(videoPushSpc.getPath());
                uploadCache.setVideowidth(String.valueOf(videoPushSpc.getWidth()));
                uploadCache.setVideoheight(String.valueOf(videoPushSpc.getHeight()));
                // The spc time is in milliseconds and is stored as whole seconds, for example
                // "15300" becomes "15"; a non-numeric time throws here.
                uploadCache.setDuration(Integer.parseInt(videoPushSpc.getTime()) / 1000 + "");
                uploadCache.setCoverFolder(videoPushSpc.getCoverFolder());
                // The date is formatted as six digits (year, month, day) in GMT+8, whatever the
                // device's time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String date = sdf.format(DateUtil.getCurrentTime());
                uploadCache.setDate(date);
                uploadCache.setPostTime(DateUtil.getCurrentTime() + "");
                // A new upload starts in state "init" with no parts, progress or bytes uploaded.
                uploadCache.setStatus("init");
                uploadCache.setLength(videoPushSpc.getTime());
                uploadCache.setObjectkey(videoPushSpc.getPath());
                uploadCache.setPartnum("0");
                uploadCache.setProgress(0 + "");
                uploadCache.setUploadedlength((long) 0);
                uploadCache.setResource("");
                uploadCache.setActivityId(videoPushSpc.getActivityId() == null ? "" : videoPushSpc.getActivityId());
            } else {
                uploadCache = (UpLoadRequestCache) getIntent().getSerializableExtra("upLoadRequestCache");
                isFromDraft = true;
            }
        }
        lefts.setVisibility(View.GONE);
        title.setTitleText(getString(R.string.text_preview));

        title.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                SoftInputUtil.hideKeyBoard(PublishActivity.this);
                // For an image, back asks whether to discard; for a video it offers to return
                // (deleting the extracted cover frames) or to save a draft.
                if (publishType.equals("image")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PublishActivity.this);
                    builder.setTitle(PublishActivity.this.getString(R.string.tips));
                    builder.setMessage(PublishActivity.this.getString(R.string.publishactivity_backhint));
                    builder.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_CANCELED);
                            PublishActivity.this.finish();
                            PublishActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.go_on), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(PublishActivity.this);
                    builder.setTitle(PublishActivity.this.getString(R.string.tips));
                    builder.setMessage(PublishActivity.this.getString(R.string.savevideohint));
                    builder.setPositiveButton(getString(R.string.back_index), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // Deletes the extracted cover frames when the video is discarded;
                                // failures are only logged and the activity still closes.
                                if (FileUtil.isFileExist(uploadCache.getCoverFolder())) {
                                    FileUtil.deleteFolder(uploadCache.getCoverFolder());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setResult(RESULT_CANCELED);
                            PublishActivity.this.finish();
                            PublishActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    });
                    builder.setNegativeButton(PublishActivity.this.getString(R.string.save_to_draft), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // On success saveToDraft finishes the activity itself with RESULT_OK.
                            saveToDraft();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        saveToDraft.setIcon(R.drawable.publish_box);
        saveToDraft.setContentText(getString(R.string.saveToDraft));

        content.addTextChangedListener(this);
        // The key listener handles tag deletion on backspace; see onTagDeleteKey.
        content.setOnKeyListener((v, keyCode, event) -> onTagDeleteKey(v, keyCode, event));
        // Stops the parent from intercepting touch events, so touches inside the field stay with
        // the EditText.
        content.getParent().requestDisallowInterceptTouchEvent(true);
        if (publishType.equals("image")) {
            setupImageMode();
        } else if (publishType.equals("video")) {
            setupVideoMode();
        }
        // Binding is asynchronous; coreService is set later in onServiceConnected.
        bindService(new Intent(mContext, CoreService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        AdItem item = null;
        if (publishType.equals("image")) {
            // The ad slot is chosen by mode; any other type leaves item null.
            item = AdHelper.getInstance().findAdItem("img_publish");

        } else if (publishType.equals("video")) {
            item = AdHelper.getInstance().findAdItem("video_publish");
        }

        // A displayable ad is shown at 3:1, with its title hidden until onAdReady reports it
        // loaded.
        if (AdHelper.getInstance().isDisplayable(item)) {
            fpView.setAspectRatio(3.0f);
            adTitle.setVisibility(View.GONE);
            fpView.setAdLoadingListener(new FpAdView.AdLoadingListener() {
                @Override
                public void onAdReady() {
                    adTitle.setVisibility(View.VISIBLE);
                }
            });
            fpView.setVisibility(View.VISIBLE);
            fpView.bindAd(item, true, this);
        } else {
            adTitle.setVisibility(View.GONE);
            fpView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        fpView.runPendingTasks();
        // Unbinds before super.onDestroy to release the service connection made in init.
        if(serviceConnection != null){
            unbindService(serviceConnection);
        }
        NeedBindMobileTipDialog.dispose();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess event) {
        toast("支付成功");
        showBlockingProgress(null);
        handler.postDelayed(() -> removeWaterMarkDirect(), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError event) {
        toast(event.getMessage());
    }


    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        //输入@或#时，自动跳转选择好友或标签页面
        // The typed character is the last of the count new ones; a picked tag or friend set as the
        // whole text ends in a space, so it opens nothing again.
        if (count > 0 && StrUtils.isLastAtString(sequence, start + count)) {
            isAtMode = true;
            SoftInputUtil.hideKeyBoard(this);
            AtFriendActivity.launch(this);
        }
        // Does the same for a typed '#', opening the tag picker with request code 80.
        if (count > 0 && StrUtils.isLastTagString(sequence, start + count)) {
            isAtMode = true;
            SoftInputUtil.hideKeyBoard(this);
            startActivityForResult(new Intent(this, SearchTagsActivity.class), 80);
        }
        if (count > 0) {
            String temp = sequence.toString();
            String temp2 = temp.substring(start + count - 1, start + count);
            temp2.equals("\\s");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @OnClick(R.id.right)
    public void release() {
        SoftInputUtil.hideKeyBoard(this);
        NeedBindMobileTipDialog.checkBind(mContext, new NeedBindMobileTipDialog.CheckMobile() {
            @Override
            public void onPass() {
                // Videos go through submitPublish directly; images go through
                // publishKeepWatermark, which adds the album-saved flag.
                if (publishType.equals("video")) {
                    submitPublish(false);
                } else {
                    publishKeepWatermark();
                }
            }

            @Override
            public void onNeedBind() {
                NeedBindMobileTipDialog.show(new NeedBindMobileTipDialog.Builder(mContext).setCallBack(new NeedBindMobileTipDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        BindMobileActivity.launch(PublishActivity.this,13);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }));
            }

            @Override
            public void onError2(Errors errors) {

            }
        },false);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Past 1000 characters the publish button is disabled and the overflow is shown, for
        // example 1005 characters shows "-5"; at 1000 or fewer the button is enabled and the count
        // hidden.
        if (editable.toString().length() > 1000) {
            release.setClickable(false);
            release.setTextColor(getResources().getColor(R.color.greyish));
            lefts.setVisibility(View.VISIBLE);
            lefts.setText(1000 - editable.toString().length() + "");
            return;
        } else {
            release.setTextColor(getResources().getColor(R.color.darkSkyBlue));
            release.setClickable(true);
            lefts.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.change_cover)
    public void changeCover() {
        // Height over width, defaulting to 1.0 when either size is missing; for example 1920 high
        // by 1080 wide gives about 1.78.
        float ratio = 1.0f;
        if (uploadCache.getVideoheight() != null && !uploadCache.getVideoheight().equals("") && uploadCache.getVideowidth() != null && !uploadCache.getVideowidth().equals("")) {
            ratio = Float.parseFloat(uploadCache.getVideoheight()) / Float.parseFloat(uploadCache.getVideowidth());
        }
        VideoCoverSelectActivity.startCoverSelect(this, uploadCache.getCoverFolder(), ratio);
    }

    /**
     * otherWay only chooses the source label shown in the dialog; no dialog appears if the
     * response has no diamond value.
     */
    public void showRechargeDialog(boolean otherWay){
        bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
            @Override
            public void onError(Errors e) {
                ToastUtil.show(mContext,e.getResponeMessage());
            }

            @Override
            public void onNext(RechargeDefindedBean recharge) {
                if (recharge.getDiamond() != null) {
                    DiamondsNotEnoughDialog.Builder builder = new DiamondsNotEnoughDialog.Builder(mContext);
                    DiamondsNotEnoughDialog.showDialog(builder.setDiamonds(recharge.getDiamond())
                            .setCallback(new QuickRechargeLayout.Callback() {
                                @Override
                                public void onRecharge(int money, int type) {
                                    // The chosen amount and type go to the payment sheet; type
                                    // becomes the order id passed to the Alipay or WeChat starter.
                                    showPayDialog(money,type);
                                }

                                @Override
                                public void onClose() {
                                }
                            }).setSource(otherWay ? "快速充值":"钻石不足,请先充值"), null);
                }
            }
        });
    }

    /**
     * 显示支付弹窗
     */
    public final void showPayDialog(int money,int type) {
        // A type of -1 is ignored and no payment sheet is shown.
        if(type == -1){
            return;
        }
        BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {

            @Override
            public void onAlipay() {
                startAlipayPayment(type);
            }

            @Override
            public void onWxPay() {
                // WeChat payment goes ahead only if WeChat is installed; otherwise a toast
                // explains why.
                if (LoginActivity.hasWechatInstalled(PublishActivity.this)) {
                    startWeixinPayment(type);
                } else {
                    toast(getString(R.string.no_insatll_weixin));
                }
            }
        },money + "").show(getSupportFragmentManager(), "Dialog");
    }


    /**
     * Created lazily by the payment starters and reused afterwards.
     */
    public AliPayUtil aliPayUtil;
    public WXPayUtil wxPayUtil;

    /**
     * Passed into the image request; saving to the album in either form clears it.
     */
    public boolean showDialog = true; //保存到相册后再次发布不需要显示弹窗

    public final void setupImageMode() {
        changeCover.setVisibility(View.GONE);
        saveToDraft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        save_local.setVisibility(View.VISIBLE);
        // false has no effect; permission is requested only when save_local is clicked.
        setSaveImageStatus(false);
        StringBuffer contentText = new StringBuffer();
        // tags becomes the spc's own list, not a copy, so the mini U tag added below also goes
        // into that list. Example: tag a, a sticker and text "hi" give "#a# #mini U# hi ".
        if (imagePushSpc.getTags() != null && imagePushSpc.getTags().size() > 0) {
            tags = imagePushSpc.getTags();
            for (Tag tag : imagePushSpc.getTags()) {
                contentText.append("#").append(tag.getTagText()).append("# ");

            }
        }
        if (imagePushSpc.getDressSticker() == 1) {
            contentText.append("#mini U# ");
            Tag tag = new Tag();
            tag.setTagText("mini U");
            tags.add(tag);
        }
        if (!StrUtils.isBlank(imagePushSpc.getTxt())) {
            contentText.append(imagePushSpc.getTxt()).append(" ");
        }
        StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, contentText.toString(), "", R.color.darkSkyBlue, atUsers, tags).format();

        content.setText(stringFormatUtil.getResult());
        // The caret goes to the end of the unformatted text built above.
        content.setSelection(contentText.toString().length());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Type 1 fills the width at 16:9, type 2 fills the width as a square, and type 3 fills the
        // height at 3:4; any other type keeps the layout's parameters.
        if (imagePushSpc.getImageType() == 1) {
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(lp);
            image.setAspectRatio(16f / 9);
        } else if (imagePushSpc.getImageType() == 2) {
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(lp);
            image.setAspectRatio(1f);
        } else if (imagePushSpc.getImageType() == 3) {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(lp);
            image.setAspectRatio(3f / 4);
        }
        // With a path set, a tap opens the full-size viewer and the image is loaded from the local
        // file.
        if (!StrUtils.isBlank(imagePushSpc.getPath())) {
            image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SoftInputUtil.hideKeyBoard((Activity) PublishActivity.this.mContext);
                    Intent intent = new Intent(PublishActivity.this.mContext, PhotoViewActivity.class);
                    intent.putExtra("url", (new StringBuilder()).append("file://").append(imagePushSpc.getPath()).toString());
                    PublishActivity.this.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage((new StringBuilder()).append("file://").append(imagePushSpc.getPath()).toString(), image,
                    displayOptions);
        }
        save_local.setOnClickListener(view -> onSaveLocalClicked(view));
    }

    public final void setupVideoMode() {
        divider.setVisibility(View.VISIBLE);
        changeCover.setVisibility(View.VISIBLE);
        save_local.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(lp);
        float ratio = 1;
        if (uploadCache.getVideoheight() != null && !uploadCache.getVideoheight().equals("") && uploadCache.getVideowidth() != null && !uploadCache.getVideowidth().equals("")) {
            // Width over height, defaulting to 1; for example 1080 by 1920 gives 0.5625.
            ratio = Float.parseFloat(uploadCache.getVideowidth()) / Float.parseFloat(uploadCache.getVideoheight());
        }
        image.setAspectRatio(ratio);
        // A cover that is already set is shown; otherwise the middle file of the cover folder
        // becomes the cover, for example index 4 of 9 files.
        if (uploadCache.getCover() != null && !uploadCache.getCover().equals("")) {
            ImageLoader.getInstance().displayImage("file://" + uploadCache.getCover(), image, displayOptions);
        } else if (uploadCache.getCoverFolder() != null && !uploadCache.getCoverFolder().equals("")) {

            File file = new File(uploadCache.getCoverFolder());
            if (file.exists()) {
                File[] files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile();
                    }
                });
                if (files.length > 0) {
                    uploadCache.setCover(files[files.length / 2].getAbsolutePath());
                    ImageLoader.getInstance().displayImage("file://" + uploadCache.getCover(), image, displayOptions);
                }
            }

        }

        // Restores mentions and tags stored as JSON in the cache; a parse failure is only logged
        // and leaves both lists as they were.
        try {
            ArrayList atlist = GsonUtils.newInstance().fromJson(uploadCache.getAts(), new TypeToken<List<AtUser>>() {
            }.getType());
            if (atlist != null && atlist.size() > 0) {
                atUsers.addAll(atlist);
            }
            ArrayList taglist = GsonUtils.newInstance().fromJson(uploadCache.getTags(), new TypeToken<List<Tag>>() {
            }.getType());
            if (taglist != null && taglist.size() > 0) {
                tags.addAll(taglist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a draft has saved text to restore; a fresh recording starts with an empty field.
        if (isFromDraft) {
            StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, uploadCache.getText(), "", R.color.darkSkyBlue, atUsers, tags).format();
            content.setText(stringFormatUtil.getResult());
        }
    }

    @OnClick(R.id.save_to_draft)
    public void saveToDraft() {
        try {
            uploadCache.setText(content.getText().toString());
            uploadCache.setAts(GsonUtils.newInstance().toJson(atUsers));
            uploadCache.setTags(GsonUtils.newInstance().toJson(tags));
            uploadCache.setUserId(UserHelper.getInstance().getUid());
            if (uploadCache != null) {
                if (isFromDraft) {
                    UpLoadRequestDaoImpl.getInstance().update(uploadCache);
                }else {
                    UpLoadRequestDaoImpl.getInstance().add(uploadCache);
                }
                ToastUtil.show(mContext, getString(R.string.save_video_success_hint));
                setResult(RESULT_OK, new Intent(this, TabActivity.class));
                finish();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            ToastUtil.show(mContext, getString(R.string.save_video_fall_hint));
        }
    }
}
