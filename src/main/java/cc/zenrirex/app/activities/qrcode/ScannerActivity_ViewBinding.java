/*
 * Butter Knife binding that fills ScannerActivity's eight view fields from a source view in its
 * constructor and sets them back to null in unbind. Every lookup is required, so a missing id or a
 * wrong view type fails during binding instead of leaving a field null.
 */
package cc.zenrirex.app.activities.qrcode;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the bindings as already cleared.
   */
  public ScannerActivity target;

  /**
   * The string given with each id names the field in the error message when that lookup fails.
   */
  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    this.target = target;

    target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
    target.captureCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'captureCropView'", FrameLayout.class);
    target.captureErrorMask = Utils.findRequiredViewAsType(source, R.id.capture_error_mask, "field 'captureErrorMask'", ImageView.class);
    target.captureScanMask = Utils.findRequiredViewAsType(source, R.id.capture_scan_mask, "field 'captureScanMask'", ImageView.class);
    target.captureContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'captureContainer'", RelativeLayout.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", TextView.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.stop_content = Utils.findRequiredViewAsType(source, R.id.stop_content, "field 'stop_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capturePreview = null;
    target.captureCropView = null;
    target.captureErrorMask = null;
    target.captureScanMask = null;
    target.captureContainer = null;
    target.title_right = null;
    target.title_back = null;
    target.stop_content = null;
  }
}
