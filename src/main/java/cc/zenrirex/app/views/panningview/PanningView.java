package cc.zenrirex.app.views.panningview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that slowly pans its image (scaled to fill the height) from one side to the other
 * and back, until paused.
 */
public class PanningView extends ImageView {
    private static final long DURATION = 20000;
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;

    public PanningView(Context context) {
        this(context, null);
    }

    public PanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        post(this::resume);
    }

    /** Starts or continues panning. */
    public void resume() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (animator == null) {
            final float scale = Math.max((float) getHeight() / drawable.getIntrinsicHeight(),
                    (float) getWidth() / drawable.getIntrinsicWidth());
            final float range = Math.max(0, drawable.getIntrinsicWidth() * scale - getWidth());
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(a -> {
                matrix.setScale(scale, scale);
                matrix.postTranslate(-range * (float) a.getAnimatedValue(), 0);
                setImageMatrix(matrix);
            });
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }
}
