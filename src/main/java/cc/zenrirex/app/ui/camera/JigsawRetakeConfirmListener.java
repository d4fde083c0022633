/*
 * Positive button of the retake confirmation dialog: it closes the dialog and restarts the camera
 * through returnToCamera, which also finishes this activity.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawRetakeConfirmListener implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawRetakeConfirmListener(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // 返回相机
      activity.returnToCamera();
  }
}
