package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

import cc.zenrirex.app.R;

/**
 * Positive exit button: closes this screen without saving and plays the quit animation.
 */
class NormalPictureActivity$7 implements DialogInterface.OnClickListener {
    final NormalPictureActivity activity;

    NormalPictureActivity$7(NormalPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
        this.activity.overridePendingTransition(2131034112, R.anim.menu_quit);
    }
}
