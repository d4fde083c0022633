/*
 * Binds AccountOffConfirmActivity's title text view and sends clicks on title_back to back; unbind
 * undoes both.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AccountOffConfirmActivity_ViewBinding implements Unbinder {
  public AccountOffConfirmActivity target;

  public View titleBackView;

  public AccountOffConfirmActivity_ViewBinding(final AccountOffConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AccountOffConfirmActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;

    // Removing the listener drops its hold on the activity, which the anonymous class captures.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
