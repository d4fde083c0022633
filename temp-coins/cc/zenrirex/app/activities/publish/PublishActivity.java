package cc.zenrirex.app.activities.publish;

import android.app.Activity;

import cc.zenrirex.app.model.push.ImagePushSpc;

/** TEMP (coins): the member the coins packages call. */
public class PublishActivity extends Activity {
    public static void startForImage(Activity activity, ImagePushSpc data, String signId, int requestCode) {
    }
}
