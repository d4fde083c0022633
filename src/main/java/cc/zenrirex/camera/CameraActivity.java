// TEMP (edit): stands in for cc.zenrirex.camera.CameraActivity (an intent target for ExposoreEffectPanel).
package cc.zenrirex.camera;

import android.app.Activity;

public class CameraActivity extends Activity {
}
