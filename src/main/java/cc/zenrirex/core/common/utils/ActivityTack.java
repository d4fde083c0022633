/*
 * Process-wide registry of live activities kept in one shared list, fed by the base activity's
 * onCreate and onDestroy, with finishAll to close them all and end the process.
 */
package cc.zenrirex.core.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTack {
    public static ActivityTack instance = new ActivityTack();
    public List<Activity> activities = new ArrayList<>();

    public static ActivityTack getInstanse() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        L.log("Activity.add。text");
    }

    public void removeActivity(Activity activity) {
        L.log("Activity.add。remove text");
        activities.remove(activity);
    }

    public void finishAll() {
        // Walks from the newest entry down, finishing each one not already finishing and dropping
        // it, then System.exit(0) stops the process.
        while (activities.size() > 0) {
            int len = activities.size();
            Activity activity = activities.get(len - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
        System.exit(0);
    }
}
