package cc.zenrirex.camera;

import android.app.Activity;

/** The camera host screen, not written yet (see README): only the class the other screens start. */
public class CameraActivity extends Activity {
}
