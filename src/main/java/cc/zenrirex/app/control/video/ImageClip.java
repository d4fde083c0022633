/*
 * Pulls still frames from an ImageAsset either as Bitmaps or as raw pixel buffers, and remembers
 * the size of the last buffered frame. Its duration comes from the asset.
 */
package cc.zenrirex.app.control.video;

import android.content.Context;
import android.graphics.Bitmap;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.ImageAsset;
import cc.zenrirex.app.control.video.template.MediaClip;

import java.nio.ByteBuffer;

public class ImageClip extends MediaClip {
    private int width;
    private int height;

    public ImageClip() {
        super();
    }

    public ImageClip(Asset asset) {
        super(asset);
    }

    @Override
    public ImageAsset getAsset() {
        return (ImageAsset) super.getAsset();
    }

    public void startDecode() {
    }

    public void closeDecode() {
        getAsset().closeDecode();
    }

    public Bitmap getNextFrame(Context context) {
        return getAsset().getNextFrame(context);
    }

    /**
     * Copies the next bitmap into a heap buffer of four bytes per pixel (640×480 gives 1,228,800
     * bytes), rewinds the buffer for reading and recycles the bitmap. A null or already recycled
     * bitmap gives null.
     */
    public ByteBuffer getNextBuffer() {
        Bitmap b = getAsset().getNextFrame(MainApp.getInstance());
        if (null == b || b.isRecycled()) {
            return null;
        }

        width = b.getWidth();
        height = b.getHeight();

        ByteBuffer buffer = ByteBuffer.allocate(b.getWidth() * b.getHeight()
                * 4);

        b.copyPixelsToBuffer(buffer); // copy bitmap
        buffer.position(0);
        b.recycle();
        return buffer;
    }

    /**
     * Width and height stay zero until getNextBuffer has produced a frame.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public long getDuration() {
       return getAsset().getDuration();
    }
}
