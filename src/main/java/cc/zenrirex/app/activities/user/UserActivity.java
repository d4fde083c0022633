package cc.zenrirex.app.activities.user;

import android.app.Activity;

// TEMP (im): the class RongCloudEvent starts (the user area's UserActivity).
public class UserActivity extends Activity {
}
