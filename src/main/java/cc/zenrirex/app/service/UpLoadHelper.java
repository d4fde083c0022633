// TEMP (edit): stands in for cc.zenrirex.app.service.UpLoadHelper (getInstance, getIsUpLoading, startUpload); the real file returns when this commit is dropped.
package cc.zenrirex.app.service;

import android.content.Context;

import cc.zenrirex.app.db.model.UpLoadRequestCache;

public class UpLoadHelper {
    private static final UpLoadHelper INSTANCE = new UpLoadHelper();

    public static UpLoadHelper getInstance() {
        return INSTANCE;
    }

    public boolean getIsUpLoading() {
        return false;
    }

    public void startUpload(Context context, UpLoadRequestCache cache) {
    }
}
