package cc.zenrirex.app.views.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cc.zenrirex.app.views.DynamicImageView;

/**
 * DynamicImageView (height from width by the aspect ratio) drawn with rounded corners.
 */
public class DynamicRoundedImageView extends DynamicImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public DynamicRoundedImageView(Context context) {
        this(context, null);
    }

    public DynamicRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
