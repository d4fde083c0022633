/*
 * Renders a spine figure inside a full-screen dialog and, in sign-up mode, saves head and body
 * stickers to files one after the other. Building the dialog creates a SpineInterface on the
 * layout's main container. When it reports success, the builder applies the pet attachments,
 * overlays the slots of every dressed product, then starts extraction. The caller's callback gets
 * only the head image path, and in sign-up mode the dialog dismisses itself after the body save or
 * any failure.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.util.FileUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen dialog with no dim that hosts a spine view so sticker images can be rendered and
 * saved. Dismissing the tracked dialog clears the static builder, dialog and disposable.
 */
public class OffScreenSpineDialog extends Dialog {

    public static OffScreenSpineDialog dialog;
    /**
     * Holds the running builder, with its spine interface and callback, while its dialog is shown.
     */
    public static Builder builder;
    public static Disposable disposable;

    public OffScreenSpineDialog(Context context) {
        super(context);
    }

    public static OffScreenSpineDialog getDialog() {
        return dialog;
    }

    public OffScreenSpineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * A null builder does nothing. If a dialog is tracked, it is dismissed and its reference
     * dropped, and the call repeats with the builder replaced.
     */
    public static void showDialog(OffScreenSpineDialog.Builder _builder, DialogInterface.OnDismissListener dismissListener) {
        if (_builder == null) {
            return;
        }
        if (dialog == null) {
            builder = _builder;
            dialog = builder.build();
            dialog.setOnDismissListener(dialogInterface -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }

                // A replaced dialog's dismissal still reaches its own caller listener above, but
                // must not clear the statics the replacement now owns.
                if (dialogInterface != dialog) {
                    return;
                }
                builder = null;
                dialog = null;
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = null;

            });

            dialog.show();
        } else {
            OffScreenSpineDialog previous = dialog;
            // Cleared before dismissing, so the old dialog's listener fails its identity check
            // whenever it runs, instead of clearing the replacement's state.
            dialog = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (previous.getWindow().getDecorView().getParent() != null) {
                previous.dismiss();
            }
            // dialog is now null, so this recursion takes the first branch, once.
            showDialog(_builder, dismissListener);
        }
    }

    public static class Builder {
        public Context context;
        /**
         * The main container of the inflated layout, given to SpineInterface as its host.
         */
        public ConstraintLayout layout;
        public SpineInterface spineInterface;
        public Map<String, String> attachment = new HashMap<>();
        public String key;
        public OffScreenCallback callback;
        /**
         * The last dialog this builder built. Extraction callbacks dismiss through it, so build
         * must run before extraction.
         */
        private OffScreenSpineDialog dialog;


        /**
         * 0 does no extraction; 1, set by setSignUpMode, saves the head and body stickers.
         */
        public int mode = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public OffScreenSpineDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final OffScreenSpineDialog dialog = new OffScreenSpineDialog(context, R.style.Dialog);
            this.dialog = dialog;
            View layout = inflater.inflate(R.layout.dialog_spine_off_screen, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.layout = layout.findViewById(R.id.main);
            (spineInterface = new SpineInterface(this.layout, context)).setListener(new SpineInterface.SpineListener() {
                @Override
                public void success() {
                    // The user's sex selects which pet attachment map is loaded.
                    attachment = SpineUtil.loadPetMap(UserHelper.getInstance().getUser().getSex(), context);
                    buildAttachment();
                    // Extraction starts only after attachments are applied, so the stickers show
                    // the dressed figure.
                    triggerDownload();
                }

                @Override
                public void onFailure() {

                }
            }).getFullLength();


            dialog.setContentView(layout);
            final Window window = dialog.getWindow();
            window.setDimAmount(0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            return dialog;
        }

        public final void buildAttachment() {
            spineInterface.setAttachment(attachment);

            Map<String, String> attachments = new HashMap<>();

            List<ProductShopCatList.ProductBean> dressed = PreferencesHelper.getDressedSpines(context);

            // Collect slot -> attachment name for every sku of every dressed product
            for (int i = 0; i < dressed.size(); i++) {
                for (int j = 0; j < dressed.get(i).getSingles().size(); j++) {
                    List<Sku> skus = SpineUtil.parseSkuList(dressed.get(i).getSingles().get(j).getSku());
                    for (int k = 0; k < skus.size(); k++) {
                        // When two dressed products set the same slot, the one later in the list
                        // wins, because put overwrites.
                        attachments.put(skus.get(k).getSlot(), skus.get(k).getName());
                    }
                }
            }

            spineInterface.setAttachment(attachments);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setCallback(OffScreenCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Does nothing unless mode is 1. With key "7" it writes signin_head_7.png and then
         * signin_body_7.png under the sign-up root directory. The second save starts only after
         * the first succeeds.
         */
        public final void triggerDownload() {
            List<String> keys = new ArrayList<String>();
            if (mode == 1) {
                keys.add("signin_head_" + key);
                keys.add("signin_body_" + key);
                String rootDir = FileUtil.getSpineSignUpRootFile(context);
                // Index of the sticker currently being extracted; an array so the callbacks can update it
                int[] index = {0};
                // Built once for the head sticker; the head callback reports this path, not the
                // one passed to onSaved.
                String path = rootDir + File.separator + keys.get(index[0]) + ".png";
                spineInterface.extractSticker(keys.get(index[0]), path, new OffScreen() {
                    @Override
                    public void onSaved(String s) {
                        if (index[0] == 0) {
                            if (callback != null) {
                                // Only the head save reaches the caller's callback; the body save
                                // just ends the run.
                                callback.onImageSaved(path);
                            }
                        }
                        // Moves to 1, the body key; keys holds exactly two entries, so the index
                        // stops here.
                        index[0]++;
                        String path2 = rootDir + File.separator + keys.get(index[0]) + ".png";
                        spineInterface.extractSticker(keys.get(index[0]), path2, new OffScreen() {
                            @Override
                            public void onSaved(String s) {
                                // This is the dialog this builder built; dismissing it while it is
                                // tracked also disposes the subscription and clears the statics.
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        // A failed head save ends the run without trying the body or calling the
                        // callback.
                        dialog.dismiss();
                    }
                });
            }


        }

        /**
         * mode is read when loading succeeds, not at build, so this must be set before then;
         * calling it before showDialog does that.
         */
        public Builder setSignUpMode() {
            mode = 1;
            return this;
        }
    }

    public interface OffScreenCallback {
        /**
         * Receives the head sticker's path once it is saved.
         */
        public abstract void onImageSaved(String path);
    }
}
