package cc.zenrirex.app.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that draws its text with a dark outline under the normal fill.
 */
public class StrokeTextView extends TextView {
    private final TextView outlineText;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineText = new TextView(context, attrs, defStyle);
        Paint paint = outlineText.getPaint();
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        outlineText.setTextColor(0xFF6A3B00);
        outlineText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = outlineText.getText();
        if (text == null || !text.equals(getText())) {
            outlineText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlineText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        outlineText.draw(canvas);
        super.onDraw(canvas);
    }
}
