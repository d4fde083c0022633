/*
 * Callbacks from CameraBottomView: the two toggle icons, mark and filter picks, the optimize
 * button, and the seek bar, which passes its raw progress and a derived factor.
 */
package cc.zenrirex.app.ui.camera;

import cc.zenrirex.app.model.camera.CameraOptionItem;

public abstract interface CameraBottomView$OnBottomChanged
{
  public abstract void onFirstToggled(boolean toggled);
  
  public abstract void onFilterSelected(CameraOptionItem item, int position);
  
  public abstract void onMarkSelected(CameraOptionItem item, int position);
  
  public abstract void onOptimizeChanged(boolean optimized);
  
  public abstract void onSecondToggled(boolean toggled);
  
  public abstract void onSeekChanged(int progress, float factor);
}
