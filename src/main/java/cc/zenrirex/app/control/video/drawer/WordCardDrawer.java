/*
 * Renders one card frame: a black background, the image wordcard.jpg from the given folder scaled
 * and centered on it, and the first string of the list centered on top in white. The constructor
 * decodes the image and builds its matrix once, and draw only reuses that state. After end() frees
 * the bitmap, draw still runs but skips the image.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cc.zenrirex.app.R;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;

import java.util.List;

public class WordCardDrawer extends BaseDrawer {
    public Paint paint = new Paint();
    public Context context;
    private int width;
    private int height;
    private int mDrawCount = 0;
    private List<String> mText;
    private Bitmap cardImage;
    private String location;
    private Matrix cardImageMatrix;
    /**
     * Holds the paint's text size, set once in the constructor. Draw adds half of it to the
     * baseline so the text sits near the vertical center, and getHeight returns it.
     */
    private float mAdjustTextMesureY=-1;

    public WordCardDrawer(List<String> strings, Context context, int width, int height, String localurl, float scale) {
        super(scale);
        this.context = context;
        this.location = localurl;
        this.paint.setColor(context.getResources().getColor(R.color.white));
        this.cardImage = BitmapFactory.decodeFile(localurl + "/wordcard.jpg");
        this.width = width;
        this.height = height;
        this.mText = strings;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(Util.convertDpToPixel(16, context) / scale);
        mAdjustTextMesureY=paint.getTextSize();
        cardImageMatrix = new Matrix();
        // Image scale is 1.2 divided by the drawer scale, so scale 2 gives 0.6. If decoding
        // failed, the matrix stays identity and is never used.
        float s=1.0f/scale*1.2f;
        if (cardImage!=null&&!cardImage.isRecycled()){
            cardImageMatrix.setScale(s, s);
            // Centers the scaled image. For a 1000x500 image at s 0.6 on a 720x1280 target, the
            // offsets are (720-600)/2 = 60 and (1280-300)/2 = 490.
            cardImageMatrix.postTranslate(Math.round((width - cardImage.getWidth()*s) * 0.5f), Math.round((height - cardImage.getHeight()*s) * 0.5f));
        }
    }

    @Override
    public void draw(Canvas canvas, float mScaleOffsetY, float mScaleOffsetX, int type,int maxY, int maxX, boolean isTranslate) {
        // Each call clears the canvas to black, and the other parameters are not read. Only
        // mText.get(0) is drawn, and nothing is drawn when the list is empty.
        canvas.drawColor(context.getResources().getColor(R.color.black));
        if (cardImage!=null&&!cardImage.isRecycled()){
            canvas.drawBitmap(this.cardImage,cardImageMatrix,paint);
        }
        if (mText.size() > 0) {
            float textWidth = paint.measureText(mText.get(0));
            canvas.drawText(mText.get(0), width / 2.0f - textWidth / 2, height / 2.0f + mAdjustTextMesureY/2, paint);
        }
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        // Returns the text size, not the height given to the constructor.
        return mAdjustTextMesureY;
    }

    @Override
    public void end() {
        // Nulling the field after recycle makes repeat calls do nothing, and draw's own check then
        // skips the image.
        if (cardImage!=null&&!cardImage.isRecycled()){
            cardImage.recycle();
            cardImage=null;
        }
    }

    /**
     * mDrawCount stays 0 here, so these read elements 0 and 1. The list needs two strings, or get
     * throws IndexOutOfBoundsException.
     */
    public float getZHWidth() {
        return paint.measureText(mText.get(mDrawCount * 2));
    }

    public float getCHWidth() {
        return paint.measureText(mText.get(mDrawCount * 2 + 1));
    }

    /**
     * Both return this so registration points can be chained after construction.
     */
    public WordCardDrawer scaleRegistration(float x, float y) {
        setScaleRegistration(x, y);
        return this;
    }
    public WordCardDrawer rotateRegistration(float x, float y) {
        setRotateRegistration(x, y);
        return this;
    }
}
