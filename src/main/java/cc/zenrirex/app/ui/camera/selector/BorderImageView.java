/*
 * Image view that draws a gray rectangular outline over its image. The outline is inset 2 pixels
 * from the canvas clip bounds, and its 4 dp stroke is converted to pixels by CommonUtil.dip2px.
 */
package cc.zenrirex.app.ui.camera.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.zenrirex.app.util.CommonUtil;

public class BorderImageView extends ImageView {

    public BorderImageView(Context context) { super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) { super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the outline lies on top of it.
        super.onDraw(canvas);
        Rect rec = canvas.getClipBounds();
        rec.top += 2;
        rec.left += 2;
        rec.bottom -= 2;
        rec.right -= 2;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#c4c4c4"));
        paint.setStrokeWidth(CommonUtil.dip2px(getContext(), 4));
        paint.clearShadowLayer();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//标记为抗锯齿
        // STROKE draws only the outline; the stroke is centred on the rectangle edge, so half its
        // width falls outside the inset.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rec, paint);
    }
}
