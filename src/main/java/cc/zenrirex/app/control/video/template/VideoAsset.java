/*
 * Wraps a SinglePlayer that decodes a video clip's file. startDecode builds the player once and
 * starts it; frames, raw buffers, size, rotation and length are then read from it, and closeDecode
 * releases it. Before startDecode or after closeDecode, each player query returns null, zero,
 * false or the stored duration, and seek does nothing.
 */
package cc.zenrirex.app.control.video.template;

import android.graphics.Bitmap;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.video.SinglePlayer;

import java.nio.ByteBuffer;

public class VideoAsset extends Asset {

    private int width;
    private int height;
    private int duration = 0;
    private long cursor = 0;                            //解码视频时用到的游标
    public SinglePlayer singlePlayer;
    private float mDurationMs;


    public VideoAsset() {
        setAssetType(AssetType.VIDEO);

    }

    /**
     * Builds the player once, from the clip's file (a picked content: uri's media store "_data"), so
     * getUri() must not be null here. The video stream is enabled only when the file has one.
     */
    private void ensureDecode() {
        if (singlePlayer == null) {
            singlePlayer = new SinglePlayer(true);
            singlePlayer.setFileByPath(PictureUtils.getSelectImagePath(MainApp.getInstance(), getUri()));
            if (singlePlayer.haveVideo()) {
                singlePlayer.setUseVideo(true);
            }
        }
    }

    //使用后close decode
    public void closeDecode() {
        // Clearing the field lets a later startDecode build a fresh player through ensureDecode.
        if (singlePlayer != null) {
            singlePlayer.closeDecode();
            singlePlayer = null;
        }
    }

    public long getCursor() {
        return cursor;
    }

    public int getDuration() {
        if (singlePlayer != null) {
            // The player's length is multiplied by the default frame rate and cast to int, which
            // truncates: a length of 12.5 at a rate of 25 gives 312.5, returned as 312.
            return (int)(singlePlayer.getDuration() * MediaItemUtils.getDefaultFrameRate());
        }
        return duration;
    }

    public int getHeight() {
        if (singlePlayer != null) {
            return singlePlayer.getHeight();
        }
        return 0;
    }


    public ByteBuffer getNextBuffer(boolean update) {
        if (singlePlayer != null) {
            return singlePlayer.getNextBuffer(update);
        }
        return null;
    }

    public Bitmap getNextFrame() {
        if (singlePlayer == null) {
            return null;
        }

        return singlePlayer != null ? singlePlayer.getNextFrame() : null;
    }

    public int getRotation() {
        if (singlePlayer != null) {
            return singlePlayer.getRotation();
        }
        return 0;
    }

    public int getWidth() {
        if (singlePlayer != null) {
            return singlePlayer.getWidth();
        }
        return 0;
    }

    public boolean isStartDecode() {
        if (singlePlayer == null) {
            return false;
        }
        return singlePlayer.isStartDecode();
    }

    public void seek(double time) {
        // Every request is logged; the time is forwarded only when a player exists.
        L.a("seek----------" + time);
        if (singlePlayer != null) {
            singlePlayer.Seek(time);
        }
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setupScaleFormat(int scaleWidth, int scaleHeight) {
    }

    public void startDecode() {
        // Calling startDecode again on a live player reuses it rather than reopening the file, and
        // cursor is reset to 0 after each start.
        ensureDecode();
        if (singlePlayer != null) {
            singlePlayer.startDecode();
        }
        cursor = 0;
    }

    @Override
    public Asset clone() {
        return (VideoAsset) super.clone();
    }
}
