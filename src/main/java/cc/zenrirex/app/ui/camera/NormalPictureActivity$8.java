package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

/**
 * Negative exit button; dismissing leaves this screen as it was.
 */
class NormalPictureActivity$8 implements DialogInterface.OnClickListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$8(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
