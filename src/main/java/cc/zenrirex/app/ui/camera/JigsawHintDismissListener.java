/*
 * Button of the select-an-image hint: it closes the dialog and clears dialogShowing, so the hint
 * can appear again on the next attempt.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawHintDismissListener implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawHintDismissListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.dialogShowing = false;
  }
}
