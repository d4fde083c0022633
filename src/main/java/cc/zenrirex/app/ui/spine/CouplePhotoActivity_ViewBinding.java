/*
 * Binds CouplePhotoActivity's webView field to the required R.id.webView view found under source.
 * unbind clears the field once and throws IllegalStateException if called again.
 */
package cc.zenrirex.app.ui.spine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CouplePhotoActivity_ViewBinding implements Unbinder {
  private CouplePhotoActivity target;

  public CouplePhotoActivity_ViewBinding(CouplePhotoActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CouplePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
