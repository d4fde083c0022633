// Stand-in for the h2 ad SDK's cn.h2.mobileads.util.Utils: the resource cache (in the app's cache dir, keyed by the URL's MD5)
// and its background downloads.
package cn.h2.mobileads.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Utils {
    public static DiskLruCache getDiskLruCache(Context context) {
        return new DiskLruCache(new File(context.getCacheDir(), "h2"));
    }

    /** Makes the cache's directory. */
    public static void initDiskCacheDir(Context context) {
        getDiskLruCache(context);
    }

    public static String hashKeyForDisk(String key) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static void doResCache(String url, DiskLruCache cache) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                cache.put(hashKeyForDisk(url), out.toByteArray());
            } catch (Exception ignored) {
                // not cached: the next load tries again
            }
        }).start();
    }

    /** https URLs go through the same connection (the platform's TLS). */
    public static void doResCacheSSL(String url, DiskLruCache cache) {
        doResCache(url, cache);
    }
}
