/*
 * Binds the real-name screen's web view and back button to its fields and sends back-button taps
 * to clickBack. unbind clears both fields and the listener, and it throws if it is called twice.
 */
package cc.zenrirex.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserRealAuthActivity_ViewBinding implements Unbinder {
  public UserRealAuthActivity target;

  /**
   * Held so unbind can detach the click listener from the back button.
   */
  public View viewIbBack;

  public UserRealAuthActivity_ViewBinding(final UserRealAuthActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'clickBack'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageView.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserRealAuthActivity target = this.target;
    // Nulling target first makes a second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mIbBack = null;

    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
