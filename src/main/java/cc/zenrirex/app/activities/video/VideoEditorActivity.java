package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.video.VideoSpc;

/** TEMP: the members the shell calls. */
public class VideoEditorActivity extends Activity {
    public static void launch(Activity activity, VideoSpc pushSpc, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoEditorActivity.class), requestCode);
    }

    public static void launchWithActivityId(Activity activity, VideoSpc videoSpc, String activityId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoEditorActivity.class), requestCode);
    }
}
