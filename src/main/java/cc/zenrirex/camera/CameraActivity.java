package cc.zenrirex.camera;

import android.app.Activity;

/** TEMP: the camera screen, only as a class the shell starts. */
public class CameraActivity extends Activity {
}
