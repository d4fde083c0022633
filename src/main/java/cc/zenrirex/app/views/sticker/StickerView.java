package cc.zenrirex.app.views.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cc.zenrirex.core.common.utils.LocalDisplay;

/**
 * One sticker of a StickerHolderView: an image or the lines of a text config, drawn through a
 * matrix (position, scale, rotation) in the holder's coordinates.
 */
public class StickerView extends View {
    private final StickerConfigInterface config;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float contentWidth, contentHeight;

    public StickerView(Context context, StickerConfigInterface config, Bitmap bitmap) {
        super(context);
        this.config = config;
        this.bitmap = bitmap;
        measureContent();
    }

    public StickerConfigInterface getConfig() {
        return config;
    }

    public Matrix getStickerMatrix() {
        return matrix;
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    /** Text size of one line: the config's size (split over the lines for split text), else 20dp. */
    private float lineSize(TextStickerConfig text) {
        if (text.textSize <= 0) {
            return LocalDisplay.dp2px(20);
        }
        return text.splitText ? (float) text.textSize / text.getTextArray().length : text.textSize;
    }

    /** Sizes the content from the bitmap or the text lines; a text change calls it again. */
    public void measureContent() {
        if (config instanceof TextStickerConfig) {
            TextStickerConfig text = (TextStickerConfig) config;
            paint.setTextSize(lineSize(text));
            paint.setTypeface(text.getTypeface());
            float w = 0;
            String[] lines = text.getTextArray();
            for (String line : lines) {
                w = Math.max(w, paint.measureText(line == null ? "" : line));
            }
            float pad = text.padding > 0 ? text.padding : paint.getTextSize() / 4;
            contentWidth = w + 2 * pad;
            contentHeight = lines.length * (paint.getTextSize() + text.lineSpacing) + 2 * pad;
        } else if (bitmap != null) {
            contentWidth = bitmap.getWidth();
            contentHeight = bitmap.getHeight();
        }
    }

    /** Content bounds mapped by the matrix. */
    public RectF getMappedBounds() {
        RectF r = new RectF(0, 0, contentWidth, contentHeight);
        matrix.mapRect(r);
        return r;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= contentWidth && p[1] <= contentHeight;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!config.isHide()) {
            drawContent(canvas);
        }
    }

    /** Draws the sticker into the canvas in holder coordinates. */
    public void drawContent(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (config instanceof TextStickerConfig) {
            TextStickerConfig text = (TextStickerConfig) config;
            int bg = text.getBackgroundColor();
            if (Color.alpha(bg) != 0) {
                Paint bgPaint = new Paint();
                bgPaint.setColor(bg);
                canvas.drawRect(0, 0, contentWidth, contentHeight, bgPaint);
            }
            paint.setTextSize(lineSize(text));
            paint.setTypeface(text.getTypeface());
            float pad = text.padding > 0 ? text.padding : paint.getTextSize() / 4;
            float y = pad - paint.ascent();
            for (String line : text.getTextArray()) {
                if (line != null) {
                    if (text.shade == 1 && text.shadeColor != null) {
                        paint.setShadowLayer(Math.max(1, text.shadeSize), 0, 0, Color.parseColor(text.shadeColor));
                    }
                    if (text.outline == 1 && text.outlineColor != null) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(Math.max(1, text.outlineSize));
                        paint.setColor(Color.parseColor(text.outlineColor));
                        canvas.drawText(line, pad, y, paint);
                        paint.setStyle(Paint.Style.FILL);
                    }
                    paint.setColor(text.getColor());
                    canvas.drawText(line, pad, y, paint);
                    paint.clearShadowLayer();
                }
                y += paint.getTextSize() + text.lineSpacing;
            }
        } else if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        canvas.restore();
    }
}
