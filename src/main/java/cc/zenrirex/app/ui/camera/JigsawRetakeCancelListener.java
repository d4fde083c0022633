/*
 * Negative button of the retake confirmation dialog: it only closes the dialog and keeps the
 * current edit.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawRetakeCancelListener implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawRetakeCancelListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
