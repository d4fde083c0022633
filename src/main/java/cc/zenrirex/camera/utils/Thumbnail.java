package cc.zenrirex.camera.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** The latest saved media item: its Uri and a small bitmap of it. */
public class Thumbnail {
    private final Uri uri;
    private final Bitmap bitmap;

    public Thumbnail(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
