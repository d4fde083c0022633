package cc.zenrirex.camera.utils;

/** TEMP (coins): the member the coins packages call. */
public class Util {
    public static String formatTimestamp(long time) {
        return String.valueOf(time);
    }
}
