/*
 * Effect-adjustment bar that holds a StartPointSeekBar, name and value labels, and cancel and
 * confirm buttons, and slides up or down by animating its vertical translation. setupEffect picks
 * the slider range and shows the starting value. While the slider moves, the value is stored and
 * the label is redrawn, and the value goes to the listener only when the touch ends. The label
 * shows either a signed whole number or, in text-size mode, an entry looked up in textSizes.
 * Button presses go straight to the listener when one is set.
 */
package cc.zenrirex.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * 底部编辑进度条控制条
 */
public class EditProgressControlView extends LinearLayout {
    public StartPointSeekBar seekBar;
    public ImageView cancelButton;
    public ImageView confirmButton;
    public TextView progressText;
    public TextView nameText;

    /**
     * Written by the slider's progress callback and sent to the listener when tracking stops.
     */
    public double progress = 0.0;
    public OnProgressEffectListener effectListener;
    public boolean useTextSizes = false;
    /**
     * In text-size mode this needs at least 11 entries, one for each index that
     * setEffectProgressText can compute.
     */
    public int[] textSizes;

    public EditProgressControlView(Context context) {
        this(context, null);
    }

    public EditProgressControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditProgressControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Animates from the current offset to one view-height down over 500 ms and returns that
     * duration so callers can wait; visibility is not changed.
     */
    public int slideOut() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), getHeight()}));
        set.setDuration(500);
        set.start();

        return 500;
    }

    public void slideIn() {
        // Made visible first, then animated from one view-height below back to its resting place.
        this.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "translationY", new float[]{getHeight(), 0}));
        set.setDuration(500);
        set.start();
    }

    public void setupEffect(boolean isInterestingEffect, boolean userCustomProgressText, String name, double progress) {
        useTextSizes = userCustomProgressText;
        // Ranges: text-size mode gets -50..50, isInterestingEffect gets -100..100, anything else
        // gets 0..100; text-size mode takes precedence over the other flag.
        if (userCustomProgressText) {
            seekBar.setRange(-50.0, 50.0);
        } else {
            if (isInterestingEffect) {
                seekBar.setRange(-100.0, 100.0);
            } else {
                seekBar.setRange(0.0, 100.0);
            }
        }
        seekBar.setProgress(progress);
        nameText.setText(name);
        setEffectProgressText(progress);
    }

    public void setTextSizes(int[] sizes) {
        this.textSizes = sizes;
    }

    public void setEffectProgressText(double progress) {
        if (useTextSizes) {
            // Maps -50..50 to indices 0..10 in steps of ten, truncating: progress 23 gives 7.3, so
            // index 7; -50 gives 0 and 50 gives 10.
            double textsizePercent = (progress + 50) / 10;
            progressText.setText((textSizes[(int) textsizePercent]) + "");
        } else {
            // Positive values get an explicit plus sign, and intValue truncates toward zero: 12.8
            // shows +12 and -0.6 shows 0.
            if (progress > 0) {
                progressText.setText("+" + (new Double(progress).intValue()));
            } else {
                progressText.setText((new Double(progress).intValue()) + "");
            }
        }
    }

    public void setmListener(OnProgressEffectListener mListener) {
        this.effectListener = mListener;
    }

    public OnProgressEffectListener getmListener() {
        return effectListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must provide all five ids, because the listeners set below use these
        // views.
        seekBar = (StartPointSeekBar) this.findViewById(R.id.progressSeekBar);
        cancelButton = (ImageView) this.findViewById(R.id.effect_cancel);
        confirmButton = (ImageView) this.findViewById(R.id.effect_confirm);
        progressText = (TextView) this.findViewById(R.id.effect_progress);
        nameText = (TextView) this.findViewById(R.id.effect_name);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectListener != null) {
                    effectListener.onCancel();
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectListener != null) {
                    effectListener.onConfirm();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch() {
                if (effectListener != null) {
                    // Reports only at the end of a drag, with the last value stored by
                    // onProgressChanged.
                    effectListener.onValueChanged(getProgressValue(EditProgressControlView.this));
                }
            }

            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, double progress) {
                // The label follows the value throughout the drag, unlike the listener.
                setProgressValue(EditProgressControlView.this, progress);

                setEffectProgressText(getProgressValue(EditProgressControlView.this));
            }
        });
    }

    /**
     * Returns the value it has just stored.
     */
    public static double setProgressValue(EditProgressControlView spv, double value) {
        spv.progress = value;
        return spv.progress;
    }

    public static double getProgressValue(EditProgressControlView spv) {
        return spv.progress;
    }

    public interface OnProgressEffectListener {
        void onConfirm();

        void onValueChanged(double progress);

        void onCancel();
    }
}
