package cc.zenrirex.app.ui.mission;

import android.app.Activity;
import android.content.Intent;

/** TEMP: the members the shell calls. */
public class MissionActivity extends Activity {
    public static void startMissionForGroupGuide(Activity activity, String groupId, boolean isGuide) {
        activity.startActivity(new Intent(activity, MissionActivity.class));
    }

    public static void startMission(Activity activity) {
        activity.startActivity(new Intent(activity, MissionActivity.class));
    }
}
