package cc.zenrirex.gallery.utils;

import java.util.Locale;

/** Formatting for the gallery's media. */
public final class GalleryUtils {
    private GalleryUtils() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" when the length reaches an hour or withHours is set. */
    public static String formatDuration(long durationMs, boolean withHours) {
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0 || withHours) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
