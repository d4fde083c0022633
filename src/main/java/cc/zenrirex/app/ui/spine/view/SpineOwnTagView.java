/*
 * Draws a text view's text on a colored band turned 45 degrees, like a corner ribbon. onMeasure
 * turns the normal width into a square whose side is the diagonal of a smaller square. onDraw
 * paints a thick line across that square, then draws the text on the same rotated canvas. padding,
 * set in init from screen density, feeds both steps, and offset carries the value from measuring
 * to drawing.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cc.zenrirex.app.R;

public class SpineOwnTagView extends AppCompatTextView {
    public Paint paint;
    public int offset = 0;

    public SpineOwnTagView(Context context) {
        super(context);
        init(context);
    }

    public SpineOwnTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpineOwnTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.darkSkyBlue));
        setGravity(Gravity.CENTER);
        // padding is 6dp in pixels; at density 2 it is 12px.
        padding = getContext().getResources().getDisplayMetrics().density * 6;
    }


    public float padding = 0f;

    // Draws a diagonal ribbon behind the text, rotated by 45 degrees
    @Override
    public void onDraw(Canvas canvas) {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(-45, getWidth() / 2.0F, getHeight() / 2.0F);
        // Example: with a normal width of 100 and padding 12, offset is 88 and the side is 124.
        // mRect is then 124 - 88 = 36, so the line runs from -36 to 160 and overshoots both edges.
        int mRect = getMeasuredWidth() - offset;
        // The stroke is as thick as one line of text, so the band sits fully behind the text.
        paint.setStrokeWidth(fontTotalHeight);
        canvas.drawLine(-1 * mRect, offset - 3 * (getContext().getResources().getDisplayMetrics().density), getMeasuredWidth() + mRect, offset - 3 * (getContext().getResources().getDisplayMetrics().density), paint);
        canvas.translate(fontTotalHeight / 2 - padding / 2 - 2, fontTotalHeight / 2 - 2);
        // The text is drawn after the band so it lands on top of it. restore then undoes the
        // translations and the rotation.
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // offset = width minus padding, and the side is offset times the square root of 2,
        // truncated. For example, 88 gives 124.
        offset = (int) (getMeasuredWidth() - padding);
        int r = (int) (Math.sqrt(offset * offset + offset * offset));
        setMeasuredDimension(r, r);
    }


}
