/*
 * Receives the hand item tapped in the bottom bar's hand list, and its position.
 */
package cc.zenrirex.app.ui.camera;

import cc.zenrirex.app.model.camera.CameraOptionItem;

public abstract interface CameraBottomView$OnHandSelect
{
  public abstract void onHandSelected(CameraOptionItem item, int position);
}
