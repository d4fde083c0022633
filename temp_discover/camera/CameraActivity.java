package cc.zenrirex.camera;

import android.app.Activity;

/** TEMP: the camera screen, only as a class the discover screens start. */
public class CameraActivity extends Activity {
}
