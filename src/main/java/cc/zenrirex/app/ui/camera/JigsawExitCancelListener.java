package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawPictureActivity$9 implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawPictureActivity$9(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  /**
   * Cancel keeps the user on this screen.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
