/*
 * Timing defaults expressed in frames at 20 frames per second.
 */
package cc.zenrirex.app.control.video;

public class MediaItemUtils {

    public static int getDefaultFrameRate(){
        return 20;
    }
    /**
     * 1000 / 20 = 50 ms per frame.
     */
    public static float getDefaultFrameTime(){
        return 1000f/getDefaultFrameRate();
    }
    public static int getDefaultFrameOffset(){
        return getDefaultFrameScale();
    }
    public static int getDefaultFrameScale(){
        return getDefaultFrameRate();
    }
    public static long getDefaultImageTime(){
        return 3*1000;
    }
    /**
     * Converts the 3000 ms image time to frames: 3000 / 1000 * 20 = 60.
     */
    public static long getDefaultImageDuration(){
        return getDefaultImageTime()/1000 * getDefaultFrameRate();
    }
}
