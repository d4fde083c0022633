/*
 * Binds AddCommentActivity's views from a source view. It assigns the title bar, publish button
 * and edit field, and routes publish clicks to the activity's publish(). unbind() reverses this by
 * clearing the fields and the click listener, and throws if bindings were already cleared.
 */
package cc.zenrirex.app.activities.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;

public class AddCommentActivity_ViewBinding implements Unbinder {
  public AddCommentActivity target;

  public View publishView;

  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    target.fpTitle = Utils.findRequiredViewAsType(
        source, R.id.fp_title, "field 'fpTitle'", FpTitlebar.class);
    // The publish view is kept in publishView so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'publish'");
    target.publish = Utils.castView(
        view, R.id.publish, "field 'publish'", TextView.class);
    publishView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one finishes
    // posting, so a rapid double tap does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    target.edit = Utils.findRequiredViewAsType(
        source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpTitle = null;
    target.publish = null;
    target.edit = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
