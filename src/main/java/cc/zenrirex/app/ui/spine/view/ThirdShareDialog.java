/*
 * Bottom sheet dialog for sharing one image to five share targets or saving it to the gallery.
 * showDialog keeps at most one dialog in the static instance field, with its Builder in
 * dialogBuilder. A new call dismisses the tracked dialog first, and the dismiss listener clears
 * both fields. The Builder inflates the layout, wraps imagePath in an IMAGE ShareData, and wires
 * each share button to requestAndShare. requestAndShare asks for the storage permission group
 * before handing the data to ShareSDKUtil. The download button copies the alternate or main image
 * to the gallery depending on VIP status, then closes the dialog.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.ToastUtil;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class ThirdShareDialog extends Dialog {
    /**
     * The dialog last shown by showDialog, or null; being static, it can still hold a dialog whose
     * screen has been destroyed.
     */
    public static ThirdShareDialog instance;
    public static Builder dialogBuilder;

    public ThirdShareDialog(Context context) { super(context); }

    public ThirdShareDialog(Context context, int themeResId) { super(context, themeResId); }

    /**
     * Returns its argument so calls can chain; the dismiss listener passes null to stop tracking.
     */
    public static Builder setDialogBuilder(Builder builder) {
        dialogBuilder = builder;
        return builder;
    }

    public static ThirdShareDialog setDialog(ThirdShareDialog thirdShareDialog) {
        ThirdShareDialog.instance = thirdShareDialog;
        return thirdShareDialog;
    }

    public static Builder getDialogBuilder() {
        return dialogBuilder;
    }

    /**
     * A null builder is ignored. If a dialog is already tracked, it is dismissed and the
     * call recurses once with instance null, so the new builder's dialog is always built and
     * shown.
     */
    public static void showDialog(Builder builder, OnDismissListener listener) {
        if (builder == null) {
            return;
        }
        if (instance == null) {
            // Recorded before building so getDialogBuilder returns the builder of the dialog on
            // screen.
            dialogBuilder = builder;
            instance = builder.build();
            // Runs the caller's listener first, then clears the static builder and dialog if they
            // still track this dialog, so the next showDialog builds a fresh one.
            instance.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                    // Identity check: when an older dialog's dismiss arrives after a newer one
                    // took its place, the newer dialog stays tracked.
                    if (instance == dialog) {
                        setDialogBuilder(null);
                        setDialog(null);
                    }
                }
            });
            instance.show();
        } else {
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (instance.getWindow().getDecorView().getParent() != null) {
                instance.dismiss();
            }
            // Cleared before recursing so the recursive call takes the build branch; the recursion
            // then sets both static fields afresh.
            instance = null;
            showDialog(builder, listener);
        }
    }

    public static class Builder {
        public Context context;
        public ShareData shareData;
        /**
         * Shared as the image and saved to the gallery for users who are not VIP.
         */
        public String imagePath;
        /**
         * Saved to the gallery instead of imagePath for VIP users; not used for sharing.
         */
        public String alternateImagePath;
        /**
         * Created on the first granted share and reused by later shares from this builder.
         */
        public ShareSDKUtil shareUtil;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImagePath2(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setAlternateImagePath(String alternateImagePath) {
            this.alternateImagePath = alternateImagePath;
            return this;
        }

        /**
         * Each call makes a new dialog and a new ShareData, so the shared image is imagePath as it
         * was at the latest build; changing it afterwards does not change what is shared.
         */
        public ThirdShareDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ThirdShareDialog dialog = new ThirdShareDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_third_share, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Title comes from a string resource, the next two arguments are empty, and the type
            // is IMAGE.
            shareData = new ShareData(context.getResources().getString(R.string.zujifotoplace), "", "", EShareType.IMAGE);
            shareData.setImagePath(imagePath);

            layout.findViewById(R.id.webchat_click_view).setOnClickListener(this::onWechatClick);

            layout.findViewById(R.id.moments_click_view).setOnClickListener(this::onMomentsClick);

            layout.findViewById(R.id.qq_click_view).setOnClickListener(this::onQqClick);

            layout.findViewById(R.id.qzone_click_view).setOnClickListener(this::onQzoneClick);

            layout.findViewById(R.id.sina_click_view).setOnClickListener(this::onWeiboClick);

            // Only the download button gets the dialog so it can dismiss it; share buttons leave
            // the dialog open.
            layout.findViewById(R.id.download_click_view).setOnClickListener((View v) -> onDownloadClick(dialog, v));

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            // Full width and content height, anchored to the bottom and animated with the
            // AnimBottom style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            return dialog;
        }

        private void onWechatClick(View v) {
            requestAndShare(Wechat.NAME);
        }

        private void onMomentsClick(View v) {
            requestAndShare(WechatMoments.NAME);
        }

        private void onQqClick(View v) {
            requestAndShare(QQ.NAME);
        }

        private void onQzoneClick(View v) {
            requestAndShare(QZone.NAME);
        }

        private void onWeiboClick(View v) {
            requestAndShare(SinaWeibo.NAME);
        }

        /**
         * Chooses the file by VIP status, then shows the success toast and dismisses right after
         * the copy call.
         */
        private void onDownloadClick(final ThirdShareDialog dialog, View v) {
            if (UserHelper.getInstance().isVip()) {
                FileUtil.copyFileToGallery(context, alternateImagePath);
            } else {
                FileUtil.copyFileToGallery(context, imagePath);
            }
            ToastUtil.show(context, R.string.save_image_success);
            dialog.dismiss();
        }


        /**
         * Asynchronous: the share runs only in the granted callback, while denial shows a toast
         * and shares nothing.
         */
        public final void requestAndShare(String shareTo) {
            AndPermission.with(context).runtime().permission(Permission.Group.STORAGE).onGranted((List<String> permissions) -> {
                shareWith(shareTo, permissions);
            }).onDenied((List<String> permissions) -> {
                onPermissionDenied(permissions);
            }).start();
        }

        private void shareWith(String shareTo, List<String> permissions) {
            // shareData is null only if build was never called on this builder, in which case
            // nothing is shared.
            if (shareData != null) {
                if (shareUtil == null) {
                    shareUtil = new ShareSDKUtil(context);
                }
                shareUtil.share(shareData, shareTo);
            }
        }

        private void onPermissionDenied(List<String> permissions) {
            ToastUtil.show(this.context, "分享需要本地存储权限");
        }

    }

}
