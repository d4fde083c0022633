package cc.zenrirex.camera;

import android.app.Activity;

// TEMP (im): the class the message screens start.
public class CameraActivity extends Activity {
}
