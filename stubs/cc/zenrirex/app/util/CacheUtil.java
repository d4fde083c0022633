// TEMP (data): stands in for cc.zenrirex.app.util.CacheUtil until its owner lands it.
package cc.zenrirex.app.util;

import android.content.Context;

import java.util.List;

public class CacheUtil {
    public static <T> List<T> loadList(Context ctx, String key) {
        return null;
    }
}
