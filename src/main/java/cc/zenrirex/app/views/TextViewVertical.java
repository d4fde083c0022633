package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical text, as in Chinese calligraphy: characters run top to bottom in columns of lineWidth
 * pixels, the columns going from right to left.
 */
public class TextViewVertical extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineWidth;

    public TextViewVertical(Context context) {
        this(context, null);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF000000);
        lineWidth = (int) (paint.getTextSize() * 1.2f);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    private int charsPerColumn(int height) {
        float charHeight = paint.getTextSize() * 1.1f;
        return Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = (int) (paint.getTextSize() * 1.1f * Math.max(1, text.length())) + getPaddingTop() + getPaddingBottom();
        }
        int columns = (text.length() + charsPerColumn(height) - 1) / charsPerColumn(height);
        int width = resolveSize(columns * lineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float charHeight = paint.getTextSize() * 1.1f;
        int perColumn = charsPerColumn(getHeight());
        float x = getWidth() - getPaddingRight() - lineWidth;
        for (int i = 0; i < text.length(); i++) {
            int row = i % perColumn;
            if (i > 0 && row == 0) {
                x -= lineWidth;
            }
            String c = String.valueOf(text.charAt(i));
            float cx = x + (lineWidth - paint.measureText(c)) / 2;
            canvas.drawText(c, cx, getPaddingTop() + (row + 1) * charHeight - paint.descent(), paint);
        }
    }
}
