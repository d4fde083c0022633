package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.app.model.edit.ImageSpc;

/** TEMP: the members the shell calls. */
public class ImageEditActivity extends Activity {
    public static void startForResult(Activity activity, ImageSpc spc, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageEditActivity.class), requestCode);
    }
}
