/*
 * Connects a WebActivity to its layout. The web view, the title text and the title bar become
 * plain fields, while the close text, the back button and the share icon become fields that also
 * forward taps to close, back and share. Each of the three clickable views is kept in its own
 * field of this binding so unbind can detach its listener after clearing the activity's fields. A
 * lookup fails at bind time if an id is missing or a view has another type, and a second unbind
 * throws.
 */
package cc.zenrirex.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  public View viewTxtClose;

  public View viewIbBack;

  public View viewIvShare;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    // One local is reused for all three clickable views, and each is stored in its own field
    // before the local is overwritten.
    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_close, "field 'txtClose' and method 'close'");
    target.txtClose = Utils.castView(view, R.id.txt_close, "field 'txtClose'", TextView.class);
    viewTxtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'back'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageView.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // The title bar is bound last and has no listener, so unbind only nulls it.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // target acts as the bound flag, so clearing it first makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txtTitle = null;
    target.txtClose = null;
    target.mIbBack = null;
    target.ivShare = null;
    target.titleBar = null;

    // The listeners are removed from the kept views, not from the activity fields, which are
    // already null at this point.
    viewTxtClose.setOnClickListener(null);
    viewTxtClose = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
