package cc.zenrirex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The camera's toast text: white on a dark box, a given number of dp below the middle. */
public class RotatedTextView extends View {
    private final String text;
    private final int offsetY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotatedTextView(String text, Context context, int offsetY) {
        super(context);
        this.text = text;
        this.offsetY = (int) (offsetY * context.getResources().getDisplayMetrics().density);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + offsetY;
        float half = paint.measureText(text) / 2 + paint.getTextSize() / 2;
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(x - half, y + paint.ascent() - 8, x + half, y + paint.descent() + 8, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }
}
