// TEMP (edit): stands in for foundation's cc.zenrirex.app.util.UIhelper (intoCamare only); the real file returns when this commit is dropped.
package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Intent;

import cc.zenrirex.camera.CameraActivity;

public class UIhelper {
    public static void intoCamare(Activity context, boolean crop, boolean compress, int fixAspectX, int fixAspectY, int requestCode) {
        context.startActivityForResult(new Intent(context, CameraActivity.class), requestCode);
    }
}
