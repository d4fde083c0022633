package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

/**
 * Positive retake button: discards the edit and returns to the camera.
 */
class NormalPictureActivity$9 implements DialogInterface.OnClickListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$9(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.returnToCamera();
    }
}
