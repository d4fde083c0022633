package cc.zenrirex.camera;

import android.app.Activity;

/** TEMP (coins): the class the coins packages start. */
public class CameraActivity extends Activity {
}
