package cc.zenrirex.app.views.guide;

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

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.mission.MissionActivity;

/**
 * 签到引导
 */
public class SignGuideDialog extends Dialog {

    /**
     * Tracks at most one dialog; both fields are cleared in the dismiss listener.
     */
    public static SignGuideDialog instance;
    public static Builder pendingBuilder;

    /**
     * A null builder is ignored. If a dialog is already tracked, it is dismissed and the reference
     * dropped, and the call repeats once to build and show the new one.
     */
    public static void showWithBuilder(SignGuideDialog.Builder builder, DialogInterface.OnDismissListener di) {
        if (builder == null) return;
        if (instance == null) {
            pendingBuilder = builder;
            instance = builder.build();
            // The caller's listener runs first, then the static state resets so the next call
            // builds a fresh dialog; a replaced dialog leaves the newer one tracked.
            instance.setOnDismissListener(d -> {
                if (di != null) {
                    di.onDismiss(d);
                }
                if (instance == d) {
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
            showWithBuilder(builder, di);
        }
    }

    public SignGuideDialog(Context context) {
        super(context);
    }

    public SignGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @Description: 签到引导的dialog builder
     */
    public static class Builder {

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private void onNextClick(SignGuideDialog dialog, View view) {
            // context must be an Activity; the cast throws otherwise. The dialog closes after the
            // mission screen starts.
            MissionActivity.startMission((Activity) context);
            dialog.dismiss();
        }


        public SignGuideDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SignGuideDialog dialog = new SignGuideDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_guide_sign, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Skip and background taps only dismiss; next also opens the mission screen.
            layout.findViewById(R.id.tv_skip).setOnClickListener((view) -> {
                dialog.dismiss();
            });
            layout.findViewById(R.id.cl_container).setOnClickListener((view) -> {
                dialog.dismiss();
            });
            layout.findViewById(R.id.tv_next).setOnClickListener(v -> onNextClick(dialog, v));
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            // Window attributes are set to fill the screen, with centered content and a fade
            // animation.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.Popup_Animation_Alpha);
            return dialog;
        }
    }
}
