package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;

class JigsawPictureActivity$8 implements DialogInterface.OnClickListener {
  final JigsawPictureActivity activity;

  JigsawPictureActivity$8(JigsawPictureActivity activity) {
    this.activity = activity;
  }

  /**
   * Leaves without saving, using the close transition.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
      activity.overridePendingTransition(2131034112, 2131034113);
  }
}
