/*
 * Builds one Intent for CropImageActivity. The constructor sets the source Uri as its data, and
 * each setter adds one extra and returns the same Crop, so calls can chain. start then sets the
 * target class and launches it for a result with request code 6709.
 */
package cc.zenrirex.app.ui.camera.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Crop {
    private Intent intent;

    public Crop(Uri uri) {
        intent = new Intent();
        intent.setData(uri);
    }

    Intent createIntent(Context context) {
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }

    public Crop setSquareAspect() {
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        return this;
    }

    public Crop setCropType(int scaleType) {
        intent.putExtra("type", scaleType);
        return this;
    }

    /**
     * Uses the same keys as setSquareAspect, so whichever of the two is called last decides the
     * ratio.
     */
    public Crop setAspect(int x, int y) {
        intent.putExtra("aspect_x", x);
        intent.putExtra("aspect_y", y);
        return this;
    }

    public Crop setOutput(Uri output) {
        intent.putExtra("output", output);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), 6709);
    }

    public Crop setFrontPath(String path) {
        intent.putExtra("front", path);
        return this;
    }

    public Crop setMaxSize(int edge) {
        intent.putExtra("max_size", edge);
        return this;
    }
}
