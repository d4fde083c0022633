/*
 * Shows a full-screen preview of an image with two buttons. One button opens ThirdShareDialog to
 * share the image. The other starts PublishActivity with the local image path, or in alternate
 * mode just closes. Tracking works like the background picker: static dialog and builder fields,
 * replacement of a tracked dialog by the new one, and identity-checked clearing on dismiss.
 * getDialogBuilder exposes the builder of the tracked dialog. Tapping the backdrop dismisses,
 * while taps on the image and title are swallowed.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SpineShareDialog extends Dialog {

    public static SpineShareDialog currentDialog;

    public static Builder currentBuilder;

    public SpineShareDialog(Context context) {
        super(context);
    }

    public SpineShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (currentDialog == null) {
            currentBuilder = builder;
            currentDialog = builder.create();
            currentDialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // The replaced dialog's dismiss callback may arrive after its successor is stored.
                // This check stops it from clearing the newer dialog and builder.
                if (currentDialog == dialog) {
                    currentBuilder = null;
                    currentDialog = null;
                }
            });
            currentDialog.show();
        } else {
            // Dismiss the previous dialog and show a new one
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (currentDialog.getWindow().getDecorView().getParent() != null) {
                currentDialog.dismiss();
            }
            // Clearing first makes the recursive call show the new dialog through the first
            // branch, one level deep.
            currentDialog = null;
            showDialog(builder, dismissListener);
        }
    }

    /**
     * Returns null when no dialog is tracked.
     */
    public static SpineShareDialog.Builder getDialogBuilder() {
        return currentBuilder;
    }

    public static class Builder {

        public Context context;
        public String imageUrl;
        public String imagePath;
        /**
         * 0 is the normal mode; 1, set by setAlternateMode, swaps the two button styles and makes
         * the right button a plain "完成" close. Any other value behaves like 0.
         */
        public int type = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passes the remote URL and the local path to ThirdShareDialog. This dialog is not
         * dismissed first.
         */
        private void onShareClick(View v) {
            ThirdShareDialog.Builder builder = new ThirdShareDialog.Builder(context)
                    .setImagePath2(imageUrl)
                    .setAlternateImagePath(imagePath);
            ThirdShareDialog.showDialog(builder, null);
        }

        private void onPublishClick(SpineShareDialog dialog, View v) {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ImagePushSpc imagePush = new ImagePushSpc();
                imagePush.setPath(imagePath);
                // context must be an Activity here, or the cast throws ClassCastException. The
                // dialog stays open while the publish screen starts.
                PublishActivity.startForImage((Activity) context, imagePush, "0", 0);
            }
        }

        public SpineShareDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SpineShareDialog dialog = new SpineShareDialog(context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.dialog_spine_share, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            // A tap anywhere on the backdrop dismisses. Children that have their own click
            // listener take their taps, so those never reach this one.
            layout.setOnClickListener(v -> {
                dialog.dismiss();
            });
            ImageView imageView = layout.findViewById(R.id.image_view);
            // Swallow clicks so they do not dismiss the dialog
            imageView.setOnClickListener(v -> {

            });
            // Clearing first cancels any earlier load into the view. DiskCacheStrategy.NONE means
            // this image is neither read from nor written to Glide's disk cache.
            GlideApp.with(context).clear(imageView);
            GlideApp.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            TextView titleView = layout.findViewById(R.id.title_view);
            titleView.setOnClickListener(v -> {

            });
            titleView.setVisibility(View.GONE);
            TextView leftBtn = layout.findViewById(R.id.left_btn);
            // In alternate mode the share button takes the style the publish button has otherwise;
            // its label stays the same.
            if (type == 1) {
                leftBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_spine_share_right_btn));
                leftBtn.setTextColor(context.getResources().getColor(R.color.white));
                leftBtn.setText("分享好友");
            } else {
                leftBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_spine_share_left_btn));
                leftBtn.setTextColor(context.getResources().getColor(R.color.color_0b0b0b));
                leftBtn.setText("分享好友");
            }
            leftBtn.setOnClickListener(v -> onShareClick(v));
            TextView rightBtn = layout.findViewById(R.id.right_btn);
            if (type == 1) {
                rightBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_spine_share_left_btn));
                rightBtn.setTextColor(context.getResources().getColor(R.color.color_0b0b0b));
                rightBtn.setText("完成");
            } else {
                rightBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_spine_share_right_btn));
                rightBtn.setTextColor(context.getResources().getColor(R.color.white));
                rightBtn.setText("发个动态");
            }
            // The dialog is passed in so alternate mode can dismiss it. Publish mode leaves it
            // open.
            rightBtn.setOnClickListener(v -> onPublishClick(dialog, v));
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = -1;
            lp.height = -1;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * Takes effect only if called before create, which reads type once while building the
         * buttons.
         */
        public Builder setAlternateMode() {
            type = 1;
            return this;
        }

    }
}
