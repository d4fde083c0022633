/*
 * Bitmap helpers that decode files and resources in two passes, first reading only the bounds,
 * then picking an inSampleSize that adjustSampleSize raises until the estimated pixels fit twice
 * into free heap, and afterwards rotating by EXIF angle, center-cropping or scaling the result.
 */
package cc.zenrirex.core.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {

    public static Bitmap copyBitmap(Bitmap origin, Config config) {
        // Draws the source onto a new bitmap with an identity matrix; a null config falls back to
        // ARGB_8888.
        Bitmap newBitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),
                config == null ? Config.ARGB_8888 : config);
        Canvas c = new Canvas(newBitmap);
        c.drawBitmap(origin, new Matrix(), null);
        return newBitmap;
    }

    public static Bitmap cropToAspectRatio(Bitmap sourceBitmap, float ratio) {
        if (sourceBitmap == null)
            return null;
        int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
        float l = 0, t = 0, cw = w, ch = h;
        // Trims the longer side around the center. Example: 400x300 with ratio 1 gives l=50 and
        // cw=300, so a 300x300 crop starting at x=50.
        if (w > h * ratio) {
            l = (w - h * ratio) / 2;
            cw = h * ratio;
        } else {
            t = (h - w / ratio) / 2;
            ch = w / ratio;
        }
        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap, (int) l, (int) t, (int) cw, (int) ch, null, false);
        // The source is recycled only when a separate bitmap came back, so callers must not use
        // sourceBitmap afterwards.
        if (!sourceBitmap.equals(newBitmap) && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap decodeFileWithSampleSize(String path, int sample) {
        Options opt = new Options();
        opt.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight, which adjustSampleSize needs for
        // its memory estimate.
        BitmapFactory.decodeFile(path, opt);

        opt.inSampleSize = sample;
        adjustSampleSize(opt);

        opt.inJustDecodeBounds = false;
        opt.inDither = false;
        opt.inMutable = true;
        return BitmapFactory.decodeFile(path, opt);
    }

    public static Bitmap decodeScaled(String path, int squareSize, boolean shouldScale) {
        return decodeScaledBitmap(path, squareSize, shouldScale, true);
    }

    public static Bitmap decodeScaledBitmap(String path, int squareSize, boolean shouldScale,
                                            boolean shouldRotate) {
        int angle = getExifRotation(path);
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int photoW = options.outWidth;
        final int photoH = options.outHeight;

        int scaleFactor = 1;
        int dim = Math.max(photoW, photoH);

        if (dim > squareSize && squareSize > 0) {
            // Integer division rounds down: a 4000px long side with squareSize 1080 gives
            // scaleFactor 3, which adjustSampleSize may still raise.
            scaleFactor = dim / squareSize;
        }

        options.inSampleSize = scaleFactor;

        Bitmap bmp = decodeFileWithSampleSize(path, scaleFactor);
        if (bmp == null)
            return null;

        if (angle != 0 && shouldRotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        }

        // Center-crops to a square on the shorter side, e.g. 1333x1000 keeps x from 166 to 1166.
        if (shouldScale && bmp.getWidth() != bmp.getHeight()) {
            if (bmp.getWidth() > bmp.getHeight()) {
                bmp = Bitmap.createBitmap(bmp, (bmp.getWidth() - bmp.getHeight()) / 2, 0,
                        bmp.getHeight(), bmp.getHeight());
            } else if (bmp.getWidth() < bmp.getHeight()) {
                bmp = Bitmap.createBitmap(bmp, 0, (bmp.getHeight() - bmp.getWidth()) / 2,
                        bmp.getWidth(), bmp.getWidth());
            }
        }
        return bmp;
    }

    public static Bitmap decodeResourceScaled(Resources res, int resId, int maxSize) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int dim = Math.max(options.outWidth, options.outHeight);

        // For a 2048px resource with maxSize 500 this gives 4; a maxSize of zero or less keeps
        // full size before the memory check.
        if (dim > maxSize && maxSize > 0) {
            options.inSampleSize = dim / maxSize;
        } else {
            options.inSampleSize = 1;
        }

        adjustSampleSize(options);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static float[] getResourceSize(Resources res, int resId) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return new float[]{options.outWidth, options.outHeight};
    }

    public static float[] getFileSize(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new float[]{options.outWidth, options.outHeight};
    }

    public static long getAvailableMemory() {
        // Heap headroom: the VM's maximum heap minus what is currently in use.
        return Runtime.getRuntime().maxMemory()
                - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
    }

    public static int getExifRotation(String path) {
        return ExifUtils.getRotationFromPath(path);
    }

    /**
     * check available memory and adjust the sampleSize to a right setting if need
     */
    public static void adjustSampleSize(Options options) {
        // Estimates 4 bytes per decoded pixel from the bounds decode. Example: 4000x3000 at sample
        // 1 needs 48,000,000 bytes; with under 72,000,000 free, gc runs twice, then the loop
        // raises the sample while free memory stays below twice the estimate, 96,000,000 at sample
        // 1, 24,000,000 at sample 2, and so on.
        if (options.inSampleSize < 1)
            options.inSampleSize = 1;

        if ((float) getAvailableMemory() < (options.outWidth * options.outHeight * 4
                / (options.inSampleSize * options.inSampleSize)) * 1.5f) {
            System.gc();
            System.gc();
        }
        while ((float) getAvailableMemory() < (options.outWidth * options.outHeight * 4
                / (options.inSampleSize * options.inSampleSize)) * 2.0f) {
            options.inSampleSize++;
        }
    }

    /**
     * Bitmap scale and rotate
     *
     * @param src      source bitmap
     * @param width    show with px
     * @param height   show height px
     * @param rotation rotation
     * @return scaled bitmap
     * @throws OutOfMemoryError
     */
    public static Bitmap scaleAndRotate(Bitmap src, int width, int height, int rotation)
            throws OutOfMemoryError {
        boolean shouldScale = false;
        final int w = src.getWidth(), h = src.getHeight();
        // A quarter turn swaps the output's axes, so the target box is swapped before fitting.
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        // Fits inside the box keeping aspect ratio, bound by the tighter axis. Example: 4000x3000
        // into 1080x1920 compares 3.70 with 1.56, so width stays 1080 and height becomes 810; a
        // source already inside the box keeps its own size.
        if (w > width || h > height) {
            shouldScale = true;
            if ((double) w / (double) width > (double) h / (double) height) {
                height = (int) ((double) h * ((double) width / (double) w));
            } else {
                width = (int) ((double) w * ((double) height / (double) h));
            }
        } else {
            width = w;
            height = h;
        }

        // With no scale and no rotation the same object is returned, not a copy, so recycling the
        // result recycles the input.
        if (!shouldScale && rotation == 0)
            return src;
        Bitmap bmp;
        if (rotation == 0) {
            bmp = Bitmap.createScaledBitmap(src, width, height, true);
        } else {
            Matrix m = new Matrix();
            // Scale is applied before rotation so width and height refer to the unrotated source
            // axes.
            m.postScale(width / (float) w, height / (float) h);
            m.postRotate(rotation);
            bmp = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
        }

        return bmp;
    }

}
