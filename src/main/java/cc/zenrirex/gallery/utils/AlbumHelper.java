package cc.zenrirex.gallery.utils;

import android.content.Context;

/** One shared helper per process, bound to the application context. */
public class AlbumHelper {
    private static AlbumHelper instance;
    public final Context context;

    private AlbumHelper(Context context) {
        this.context = context;
    }

    public static synchronized AlbumHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumHelper(context.getApplicationContext());
        }
        return instance;
    }
}
