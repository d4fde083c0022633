package cc.zenrirex.app.views.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Like animation: each addFavor sends a heart-coloured bubble from the bottom centre up the
 * layout, drifting sideways and fading out.
 */
public class FavorLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFFB400, 0xFF00A699, 0xFF7B0051, 0xFF3FA9F5};
    private final Random random = new Random();
    private final int size;

    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void addFavor() {
        final View favor = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(COLORS[random.nextInt(COLORS.length)]);
        favor.setBackground(drawable);
        addView(favor, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float rise = -Math.max(getHeight() - size, size * 4);
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth() - size, size * 2);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(favor, "translationY", 0, rise),
                ObjectAnimator.ofFloat(favor, "translationX", 0, drift),
                ObjectAnimator.ofFloat(favor, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(favor, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(favor, "scaleY", 0.4f, 1f));
        set.setDuration(2000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(favor);
            }
        });
        set.start();
    }
}
