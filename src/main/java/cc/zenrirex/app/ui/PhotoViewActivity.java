package cc.zenrirex.app.ui;

import android.app.Activity;

// TEMP (im): the class RongCloudEvent starts (the shell's PhotoViewActivity).
public class PhotoViewActivity extends Activity {
}
