/*
 * Wires AccountOffActivity's back and btn_next views to its back and next methods, and removes
 * those listeners on unbind. No activity fields are bound, so unbind only has the two stored views
 * to clear. A second unbind throws.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AccountOffActivity_ViewBinding implements Unbinder {
  public AccountOffActivity target;

  public View backView;

  public View nextView;

  public AccountOffActivity_ViewBinding(final AccountOffActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is kept only so that a second unbind can be detected.
    target = null;

    // Removing each listener drops its hold on the activity, which the anonymous class captures.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
