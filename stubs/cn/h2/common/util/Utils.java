// Stand-in for the h2 ad SDK's cn.h2.common.util.Utils: ids, the SDK's bundled images (a plain grey shape here) and the cached
// splash resources (a folder per resource URL in the temporary directory, the app's cache on a device, with its page index.html).
package cn.h2.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

public final class Utils {
    private static final AtomicLong nextId = new AtomicLong(1);

    public static long generateUniqueId() {
        return nextId.getAndIncrement();
    }

    /** Where the resource of resUrl is kept once downloaded; null without a resource. */
    public static String getResFullPathCached(String resUrl) {
        if (resUrl == null || resUrl.isEmpty()) return null;
        String key = cn.h2.mobileads.util.Utils.hashKeyForDisk(resUrl);
        return new File(System.getProperty("java.io.tmpdir"), "h2res/" + key + "/index.html").getPath();
    }

    public static boolean isCached(String path) {
        return path != null && new File(path).isFile();
    }

    /** The kept page at path, or fallback when it cannot be read. */
    public static String getCache(String path, String fallback) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static Drawable decodeImage(Context context, String path) {
        return new ColorDrawable(Color.GRAY);
    }
}
