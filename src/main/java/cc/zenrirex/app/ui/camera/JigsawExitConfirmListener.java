/*
 * Positive button of the exit confirmation dialog: it closes the dialog, finishes the activity and
 * sets its exit transition animation.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawExitConfirmListener implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawExitConfirmListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
      activity.overridePendingTransition(2131034112, 2131034113);
  }
}
