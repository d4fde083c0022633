// TEMP (foundation): stands in for cc.zenrirex.app.MainApp until its owner lands it.
package cc.zenrirex.app;

import android.app.Application;

public class MainApp extends Application {
    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
