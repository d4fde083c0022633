package cc.zenrirex.app.activities.publish;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.push.VideoPushSpc;

/** TEMP: edit's PublishActivity, only startForVideo as VideoEditorActivity calls it. */
public class PublishActivity extends Activity {
    public static void startForVideo(Activity activity, VideoPushSpc data) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("publishtype", "video");
        intent.putExtra("videoPushSpc", data);
        activity.startActivityForResult(intent, 11010);
    }
}
