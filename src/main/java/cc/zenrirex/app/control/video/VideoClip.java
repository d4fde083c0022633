/*
 * A media clip backed by a VideoAsset that forwards decoding, size, rotation and frame reads to
 * it. startDecode opens decoding once and then seeks.
 */
package cc.zenrirex.app.control.video;

import android.graphics.Bitmap;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.app.control.video.template.VideoAsset;

import java.nio.ByteBuffer;

public class VideoClip extends MediaClip {
    public VideoClip() {
        super();
    }

    public VideoClip(Asset asset) {
        super(asset);
    }

    @Override
    public VideoAsset getAsset() {
        // An asset of another type throws ClassCastException here, and so in every method below.
        return (VideoAsset) super.getAsset();
    }

    public void closeDecode() {
        getAsset().closeDecode();
    }

    public int getHeight() {
        return getAsset().getHeight();
    }

    public ByteBuffer getNextBuffer(boolean notDecode) {
        // With notDecode the asset's getNextBuffer is still called, but its result is dropped and
        // null is returned.
        if (notDecode) {
            getAsset().getNextBuffer(notDecode);
            return null;
        } else {
            return getAsset().getNextBuffer(notDecode);
        }
    }

    public Bitmap getNextFrame() {
        Bitmap bitmap = null;
        // Exceptions are printed and swallowed, so a failure also yields null.
        try {
            bitmap = getAsset().getNextFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public int getRotation() {
        return getAsset().getRotation();
    }

    public int getWidth() {
        return getAsset().getWidth();
    }

    public void startDecode(double seek) {
        if (!getAsset().isStartDecode()) {
            getAsset().startDecode();
            seek(seek);
        }
    }

    public void seek(double seek) {
        // Skipped when seek and offset are both zero. Otherwise offset divided by the default
        // frame rate is added, so offset 60 at rate 30 adds 2.
        if (seek != 0 || getOffset() != 0) {
            getAsset().seek(seek + getOffset() / MediaItemUtils.getDefaultFrameRate());
        }
    }
}
