package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawPictureActivity$11 implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawPictureActivity$11(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  /**
   * Cancel only closes the dialog and keeps the edits.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
