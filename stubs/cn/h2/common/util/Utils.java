// Stand-in for the h2 ad SDK's cn.h2.common.util.Utils: ids and the SDK's bundled images (a plain grey shape here).
package cn.h2.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.atomic.AtomicLong;

public final class Utils {
    private static final AtomicLong nextId = new AtomicLong(1);

    public static long generateUniqueId() {
        return nextId.getAndIncrement();
    }

    public static Drawable decodeImage(Context context, String path) {
        return new ColorDrawable(Color.GRAY);
    }
}
