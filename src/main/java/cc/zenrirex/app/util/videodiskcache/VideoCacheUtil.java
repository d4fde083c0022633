package cc.zenrirex.app.util.videodiskcache;

import cc.zenrirex.app.MainApp;

import java.io.File;

/** The disk cache of played videos, in the app's cache folder "video-cache". */
public class VideoCacheUtil {
    private static final VideoCacheUtil INSTANCE = new VideoCacheUtil();

    public static VideoCacheUtil getInstance() {
        return INSTANCE;
    }

    public File getCacheDir() {
        return new File(MainApp.getInstance().getCacheDir(), "video-cache");
    }

    /** Deletes every cached video. */
    public void clear() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
