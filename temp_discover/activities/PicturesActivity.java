package cc.zenrirex.app.activities;

import android.app.Activity;

import cc.zenrirex.app.model.PicturesRequest;

/** TEMP: home's PicturesActivity, only the members the discover screens call. */
public class PicturesActivity extends Activity {
    public static void startWithRequest(Activity activity, PicturesRequest picturesRequest) {
    }

    public static void startWithSceneId(Activity activity, String sceneId) {
    }
}
