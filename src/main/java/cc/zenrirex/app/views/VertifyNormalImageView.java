package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Square (not circular) avatar with the verified mark at the lower right and the VIP mark at the
 * upper right.
 */
public class VertifyNormalImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean verifyEnabled;
    private boolean vipEnabled;

    public VertifyNormalImageView(Context context) {
        super(context);
    }

    public VertifyNormalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertify(boolean isVertify) {
        verifyEnabled = isVertify;
        invalidate();
    }

    public void setVip(boolean isVip) {
        vipEnabled = isVip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float badge = getWidth() / 8f;
        if (verifyEnabled) {
            paint.setColor(0xFF3FA9F5);
            canvas.drawCircle(getWidth() - badge, getHeight() - badge, badge, paint);
        }
        if (vipEnabled) {
            paint.setColor(0xFFFFB400);
            canvas.drawCircle(getWidth() - badge, badge, badge, paint);
        }
    }
}
