package cc.zenrirex.camera;

import android.content.Context;

import cc.zenrirex.camera.utils.Storage;

/** The camera's save folder for one screen: made ready when the screen creates it. */
public class StorageUtils {
    public StorageUtils(Context context) {
        Storage.refresh(context);
    }
}
