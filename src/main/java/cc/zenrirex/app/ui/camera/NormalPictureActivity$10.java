package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

/**
 * Negative button of the retake dialog. It only closes the dialog.
 */
class NormalPictureActivity$10 implements DialogInterface.OnClickListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$10(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
