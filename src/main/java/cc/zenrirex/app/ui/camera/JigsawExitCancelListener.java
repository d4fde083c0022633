/*
 * Negative button of the exit confirmation dialog: it only closes the dialog and leaves the
 * activity open.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawExitCancelListener implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawExitCancelListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
