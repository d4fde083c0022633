/*
 * Draws a filled circle of the chosen color with a soft shadow, and adds a white inner ring when
 * selected. setColor and setSelect store state and request a redraw, and onMeasure sizes the
 * circle from the smaller side.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class ColorSelectView extends View {

    public Paint fillPaint;
    public Paint strokePaint;
    public boolean selected = false;
    public int color;
    public int radius = 0;
    /**
     * Placeholder until initPaints replaces it with the display density.
     */
    public float density = 2.0f;



    public ColorSelectView(Context context) {
        super(context);
        initPaints(context);
    }


    public final void initPaints(Context context) {
        // Software layer is required for the shadow layer to render
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // A 3 px blur with no offset, so the shadow spreads evenly around the circle.
        fillPaint.setShadowLayer(3.0f, 0.0f, 0.0f, getContext().getResources().getColor(R.color.black20));

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        density = context.getResources().getDisplayMetrics().density;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // radius holds a diameter, so half of it is drawn.
        canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, radius / 2.0f, fillPaint);
        if (selected) {
            strokePaint.setStrokeWidth(2.5f * density);
            // The ring is inset by its own stroke width: at density 2 the stroke is 5 px, so a 12
            // px circle gets a ring centred at 7 px.
            canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, radius / 2.0f - strokePaint.getStrokeWidth(), strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves 8 dp in total off the smaller side: a 48x40 px view at density 2 gives 40 - 16 =
        // 24, which draws as a 12 px circle.
        radius = (int) (Math.min(getMeasuredWidth(), getMeasuredHeight()) - 8 * density);
    }

    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }
}
