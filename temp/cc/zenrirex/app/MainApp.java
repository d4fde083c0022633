package cc.zenrirex.app;

import android.app.Application;

/** TEMP stand-in for the foundation helper's MainApp (members used by widgets). */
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
