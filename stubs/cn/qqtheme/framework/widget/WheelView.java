// Stand-in for AndroidPicker's cn.qqtheme.framework.widget.WheelView: a vertical wheel of text items; dragging scrolls it
// and it settles on the item nearest the centre, which is the selected one.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public static class DividerConfig {
        boolean visible = true;
        int color = 0xFF83CDE6, alpha = 220;
        float ratio = 0.1f, thick = 2f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Share of the width left blank at each end of the divider lines. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DividerConfig dividerConfig = new DividerConfig();
    private int normalColor = 0xFF999999, focusColor = 0xFF0288CE;
    private float lineSpaceMultiplier = 2f;
    private int selectedIndex;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setItems(List<?> list, int index) {
        items.clear();
        for (Object o : list) items.add(String.valueOf(o));
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextColor(int normalColor, int focusColor) {
        this.normalColor = normalColor;
        this.focusColor = focusColor;
        invalidate();
    }

    public void setTextSize(float sizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (offset > h / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= h;
                }
                while (offset < -h / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedIndex) * h + offset;
            if (y < -h || y > getHeight() + h) continue;
            textPaint.setColor(i == selectedIndex ? focusColor : normalColor);
            canvas.drawText(items.get(i), cx, y + baseline, textPaint);
        }
        if (dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            dividerPaint.setAlpha(dividerConfig.alpha);
            dividerPaint.setStrokeWidth(dividerConfig.thick);
            float margin = getWidth() * dividerConfig.ratio;
            canvas.drawLine(margin, centerY - h / 2, getWidth() - margin, centerY - h / 2, dividerPaint);
            canvas.drawLine(margin, centerY + h / 2, getWidth() - margin, centerY + h / 2, dividerPaint);
        }
    }
}
