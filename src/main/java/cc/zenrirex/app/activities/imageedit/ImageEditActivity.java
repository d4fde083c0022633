package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;

import cc.zenrirex.app.model.edit.ImageSpc;

// TEMP (im): the members the message screens call.
public class ImageEditActivity extends Activity {
    public static void startForResult(Activity activity, ImageSpc spc, int requestCode) {
    }
}
