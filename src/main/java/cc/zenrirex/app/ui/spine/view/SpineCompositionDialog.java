/*
 * Shows a full-screen, non-closable progress dialog with a looping slot machine GIF while content
 * is generated. The Builder keeps references to the progress and tip views, so the caller can push
 * percentages through setProgress after show. getDialogBuilder returns the builder of the shown
 * dialog for that purpose. setAlternateStyle switches the texts and colours to a second style.
 * Because the user cannot close the dialog, dismissCurrent is how the code closes it.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SpineCompositionDialog extends Dialog {
    public SpineCompositionDialog(Context context) {
        super(context);
    }

    public SpineCompositionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static SpineCompositionDialog instance;
    /**
     * The builder of the shown dialog. It is exposed through getDialogBuilder and cleared when
     * that dialog is dismissed.
     */
    public static Builder pendingBuilder;

    public static void show(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }

        if (instance == null) {
            pendingBuilder = builder;
            instance = builder.create();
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
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (instance.getWindow().getDecorView().getParent() != null) {
                instance.dismiss();
            }
            instance = null;
            show(builder, dismissListener);
        }
    }

    /**
     * Returns null when no dialog is shown, so callers must check before calling setProgress.
     */
    public static Builder getDialogBuilder(){
        return pendingBuilder;
    }

    /**
     * Does nothing when no dialog is tracked. Otherwise the dismiss listener clears both static
     * fields.
     */
    public static void dismissCurrent(){
        if(instance != null) {
            instance.dismiss();
        }
    }

    public static class Builder {
        public Context context;
        /**
         * These three views are assigned in create. setProgress and loadGif use them, so call
         * create first.
         */
        public ImageView slotMachineView;
        public TextView progressView;
        public TextView tipView;
        /**
         * 0 selects the default style and 1 the alternate style. Only setAlternateStyle changes
         * it.
         */
        public int mode;

        public Builder(Context context) {
            mode = 0;
            this.context = context;
        }

        public Builder setAlternateStyle(){
            mode = 1;
            return this;
        }

        /**
         * Passing 42 shows 42 followed by a percent sign in the progress text. In the alternate
         * style, the first call replaces the fixed opening text.
         */
        public void setProgress(int progress){
            progressView.setText("正在生成中…"+progress+"%");
        }

        public SpineCompositionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SpineCompositionDialog dialog = new SpineCompositionDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_spine_composition, null);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            // not dismissable by the user, not even with the back key
            dialog.setCancelable(false);
            // Returning true consumes every key event, so back and other keys never reach the
            // dialog.
            dialog.setOnKeyListener((d,c,k) -> {return true;});

            slotMachineView = view.findViewById(R.id.slot_machine_view);
            progressView = view.findViewById(R.id.progress_view);
            tipView = view.findViewById(R.id.tip_view);

            // The alternate style replaces both texts and sets explicit sizes and colours. The
            // default style only recolours and resizes, keeping the layout's progress text until
            // setProgress is called.
            if(mode == 1){
                progressView.setText("噼噼啪啪");
                tipView.setText("MINI U星球正在接受你的意念");
                tipView.setTextColor(context.getResources().getColor(R.color.greyishBrownTwo));
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                progressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                progressView.setTextColor(context.getResources().getColor(R.color.color_0b0b0b));
            } else {
                tipView.setTextColor(context.getResources().getColor(R.color.warmGreyTwo));
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                progressView.setTextColor(context.getResources().getColor(R.color.greyishBrown));
            }
            loadGif();
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }

        /**
         * With disk caching off, Glide decodes the GIF from the drawable resource each time,
         * scaled with fitCenter into the slot machine view.
         */
        public void loadGif(){
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.slot_machine)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(slotMachineView);
        }
    }
}
