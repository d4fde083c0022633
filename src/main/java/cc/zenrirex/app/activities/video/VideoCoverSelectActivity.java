// TEMP (edit): stands in for cc.zenrirex.app.activities.video.VideoCoverSelectActivity (startCoverSelect only); the real file returns when this commit is dropped.
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;

public class VideoCoverSelectActivity extends Activity {
    public static void startCoverSelect(Activity refer, String folder, float aspect) {
        refer.startActivity(new Intent(refer, VideoCoverSelectActivity.class));
    }
}
