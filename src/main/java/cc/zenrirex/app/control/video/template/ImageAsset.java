/*
 * Holds a still image clip and makes its bitmap on demand. getNextFrame fills the cached bitmap in
 * one of two ways: it loads the uri synchronously through Universal Image Loader, or, when there
 * is no uri, it paints a solid colour parsed from value at width by height. closeDecode recycles
 * that bitmap, so the next getNextFrame call builds it again.
 */
package cc.zenrirex.app.control.video.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.core.common.utils.L;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageAsset extends Asset {
    private String value;
    private Bitmap mBitmap;
    private int width;
    private int height;
    private long duration = 0L;
    /**
     * Memory caching keeps repeated synchronous loads of the same uri cheap, and EXIF parameters
     * are honoured so the photo's recorded orientation is applied.
     */
    private DisplayImageOptions optionsImage = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();

    public ImageAsset() {
        setAssetType(AssetType.IMAGE);
    }

    //使用后close decode
    public void closeDecode() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    public long getDuration() {

        // Every image reports the shared default image duration.
        return MediaItemUtils.getDefaultImageDuration();
    }

    public Bitmap getNextFrame(Context context) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            // A uri takes priority over a colour value when both are set.
            if (getUri() != null) {
                L.a("file:///" + getUri().toString());
                mBitmap = ImageLoader.getInstance().loadImageSync(getUri().toString(), optionsImage);
            } else if (!StrUtils.isBlank(value)) {
                // Without a positive size no colour bitmap is made and null is returned; value
                // must be a string Color.parseColor accepts, such as #FF0000, or it throws
                // IllegalArgumentException.
                if (width > 0 && height > 0) {
                    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mBitmap);
                    canvas.drawColor(Color.parseColor(value));
                }
            }
        }

        // Covers failed loads and the no-uri, no-size case, so callers get either a live bitmap or
        // null.
        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        return mBitmap;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
