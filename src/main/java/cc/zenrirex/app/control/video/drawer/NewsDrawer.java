/*
 * Draws a scaled earth logo near the bottom-left of each video frame. The constructor decodes the
 * logo and a background image from files in the given directory. The first draw builds a resized
 * copy of the logo from the current width, and later frames reuse it. end recycles the bitmaps,
 * after which draw returns without drawing.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;

/**
 * Draw the earth logo on video frame.
 */
public class NewsDrawer extends BaseDrawer {
    /**
     * Source logo. It is null when the file cannot be decoded, and then draw does nothing.
     */
    private Bitmap earthImage;
    /**
     * Logo resized once, on the first draw. Later width changes do not resize it.
     */
    private Bitmap dstEearthImage;
    private Bitmap textBgImage;
    private Bitmap dstTextImage;

    private int gap;

    private int width = 0;
    private int height = 0;

    public Paint paintText = new Paint();
    private Context context;
    private String imageUrl;
    private String location;

    private int mDrawCount = 0;

    public NewsDrawer(Context context, String location, float radio) {
        super(radio);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        this.context = context;
        this.location = location;
        earthImage = BitmapFactory.decodeFile(location + "/earthLogo.png");
        textBgImage = BitmapFactory.decodeFile(location + "/news_bottom_bg.png");

        // Six dp converted to pixels. The text paint is configured to white 8dp text.
        gap = LocalDisplay.dpToPx(6);
        paintText.setColor(context.getResources().getColor(R.color.white));
        paintText.setAntiAlias(true);
        paintText.setTextSize(LocalDisplay.dpToPx(8));

    }

    @Override
    public void end() {
        // Each bitmap is checked before recycling and then nulled, so calling end again skips it.
        if (earthImage != null && !earthImage.isRecycled()) {
            earthImage.recycle();
            earthImage = null;
        }
        if (textBgImage != null && !textBgImage.isRecycled()) {
            textBgImage.recycle();
            textBgImage = null;
        }
        if (dstEearthImage != null && !dstEearthImage.isRecycled()) {
            dstEearthImage.recycle();
            dstEearthImage = null;
        }
        if (dstTextImage != null && !dstTextImage.isRecycled()) {
            dstTextImage.recycle();
            dstTextImage = null;
        }
    }
    //00:00:06

    private static String millisecondToTimeString(long milliSeconds, boolean displayCentiSeconds) {
        // Formats as HH:MM:SS, truncating, and optionally adds hundredths. For example, 3723450 ms
        // with hundredths gives 01:02:03.45. Hours of 100 or more print all their digits.
        long seconds = milliSeconds / 1000; // round down to compute seconds
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long remainderMinutes = minutes - (hours * 60);
        long remainderSeconds = seconds - (minutes * 60);

        StringBuilder timeStringBuilder = new StringBuilder();

        // Hours
        if (hours > 0) {
            if (hours < 10) {
                timeStringBuilder.append('0');
            }
            timeStringBuilder.append(hours);

            timeStringBuilder.append(':');
        } else {
            timeStringBuilder.append('0');
            timeStringBuilder.append('0');
            timeStringBuilder.append(':');
        }

        // Minutes
        if (remainderMinutes < 10) {
            timeStringBuilder.append('0');
        }
        timeStringBuilder.append(remainderMinutes);
        timeStringBuilder.append(':');

        // Seconds
        if (remainderSeconds < 10) {
            timeStringBuilder.append('0');
        }
        timeStringBuilder.append(remainderSeconds);

        // Centi seconds
        if (displayCentiSeconds) {
            timeStringBuilder.append('.');
            // Hundredths are the leftover milliseconds divided by 10, so 3450 ms gives 45.
            long remainderCentiSeconds = (milliSeconds - seconds * 1000) / 10;
            if (remainderCentiSeconds < 10) {
                timeStringBuilder.append('0');
            }
            timeStringBuilder.append(remainderCentiSeconds);
        }

        return timeStringBuilder.toString();
    }

    @Override
    public void draw(final Canvas canvas, float deltaX, float deltaY, int drawCount, int preFrameCount, int curFrameCount, boolean save) {
        millisecondToTimeString(curFrameCount * 1000 / MediaItemUtils.getDefaultFrameRate(), false);


        if (null == earthImage || earthImage.isRecycled()) {
            return;
        }
        // Built on the first draw, so setWidth must run before it. The logo is stretched to 10% of
        // the width across and 7.5% of the width tall, whatever its aspect ratio.
        if (dstEearthImage == null) {
            int newWidth = width;

            float scaleWidth = (newWidth * 0.1f) / earthImage.getWidth();
            float scaleHeight = (newWidth * 0.075f) / earthImage.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // recreate the new Bitmap
            dstEearthImage = Bitmap.createBitmap(earthImage, 0, 0, earthImage.getWidth(),
                    earthImage.getHeight(), matrix, true);
        }
        // The left edge sits at 15% of the width. Square frames put the top 10% of the width above
        // the bottom, leaving 2.5% below. Other shapes use 8.75%, leaving 1.25%.
        if (width == height)
            canvas.drawBitmap(dstEearthImage, width * .15f, height - width * 0.1f, mPaint);
        else
            canvas.drawBitmap(dstEearthImage, width * .15f, height - width * 0.0875f, mPaint);

    }

    @Override
    public float getWidth() {return width;}

    @Override
    public float getHeight() {return height;}

    /**
     * Changes the logo size only if set before the first draw.
     */
    public void setWidth(int i) {
        width = i;
    }

    public void setHeight(int i) {
        height = i;
    }

}
