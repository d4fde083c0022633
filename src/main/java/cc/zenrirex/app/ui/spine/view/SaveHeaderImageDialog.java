/*
 * Shows a remote image full screen over an optional blurred backdrop and lets the user save that
 * image to the device. The static show method keeps one tracked dialog at a time and replaces any
 * current dialog with a new one. The Builder holds the URL and background bitmap, and create wires
 * up the views. Tapping save downloads the source file through Glide, decodes it, writes a JPEG
 * into the camera folder and broadcasts a media scan, reporting the result in a toast. Tapping the
 * main area dismisses the dialog.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.Blur;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class SaveHeaderImageDialog extends Dialog {

    public SaveHeaderImageDialog(Context context) {
        super(context);
    }

    public SaveHeaderImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog that show is currently tracking, or null when none is tracked. The dismiss
     * listener clears it.
     */
    public static SaveHeaderImageDialog instance;
    /**
     * The builder of the tracked dialog. It is set and cleared together with instance.
     */
    public static Builder pendingBuilder;

    /**
     * Only one dialog is tracked at a time. If one is already tracked, it is dismissed and the
     * reference is dropped, then a new dialog is created and shown.
     */
    public static void show(SaveHeaderImageDialog.Builder builder, DialogInterface.OnDismissListener dismissListener) {
        // A null builder is ignored, and any current dialog stays open.
        if (builder == null) {
            return;
        }

        if (instance == null) {
            pendingBuilder = builder;
            instance = builder.create();
            // Dismissing resets the static state so the next show builds a fresh dialog. An older
            // dialog's listener leaves it alone once the fields point at a newer dialog.
            instance.setOnDismissListener(dialog -> {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
                if (instance == dialog) {
                    pendingBuilder = null;
                    instance = null;
                }
            });
            instance.show();
        } else {
            SaveHeaderImageDialog old = instance;
            // The field is cleared before the recursive call, so that call takes the create branch
            // and the recursion goes only one level deep.
            instance = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (old.getWindow().getDecorView().getParent() != null) {
                old.dismiss();
            }
            show(builder, dismissListener);
        }
    }

    /**
     * Set the URL and, optionally, a background before calling create. The URL is read again
     * later, when the save button is tapped.
     */
    public static class Builder {

        public Context context;
        public String url;
        public Bitmap background;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBackground(Bitmap bitmap){
            background = bitmap;
            return this;
        }

        public SaveHeaderImageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SaveHeaderImageDialog dialog 
                    = new SaveHeaderImageDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.activity_save_header_image, null);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            View content_view = view.findViewById(R.id.main);
            ImageView imageView = view.findViewById(R.id.image_view);
            View btn = view.findViewById(R.id.save_btn);
            // The preview loads from the same URL that the save button downloads.
            GlideApp.with(context).load(url).into(imageView);
            btn.setOnClickListener(v -> {
                // download delivers the fetched source file rather than a decoded view-sized
                // bitmap, so the saved copy comes from the original data.
                GlideApp.with(context).download(url).into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inMutable = true;
                        try {
                            FileUtil.createFolder(FileUtil.FILE_CAMERA);
                            // The target folder is created first. The name comes from
                            // Util.createJpegName applied to the current time, with ".jpg"
                            // appended.
                            String filePath = FileUtil.FILE_CAMERA + File.separator
                                    + Util.createJpegName(System.currentTimeMillis()) + ".jpg";
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                            // decodeFile returns null for data it cannot decode. In that case the
                            // failure toast is shown and nothing is written.
                            if (bitmap == null) {
                                ToastUtil.show(context, "保存失败");
                                return;
                            }
                            Storage.saveBitmap(filePath, bitmap);
                            Uri uri = Uri.fromFile(new File(filePath));
                            // The scan broadcast lets the gallery index the new file.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            context.sendBroadcast(intent);

                            ToastUtil.show(context, "已保存到相册");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "保存失败");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            });
            // Dismissing here also runs the listener set in show, which resets the static fields.
            content_view.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // Without a background, the background view keeps whatever the layout gives it.
            if(background != null){
                ImageView img = view.findViewById(R.id.bg_image_view);
                img.setImageBitmap(Blur.apply(context,background,25));
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // A zero dim amount stops the window from darkening the screen behind the dialog.
            window.setDimAmount(0f);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);

            window.setWindowAnimations(R.style.Popup_Animation_Alpha);
            return dialog;
        }
    }
}
