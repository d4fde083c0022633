/*
 * Binds InterestedActivity's title bar, list and next button to views in source. unbind nulls them
 * and throws if called twice. No click listeners are set here; the activity wires next itself.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;

public class InterestedActivity_ViewBinding implements Unbinder {
  public InterestedActivity target;

  public InterestedActivity_ViewBinding(InterestedActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source, and the quoted text names the field in
    // the failure message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", FpTitlebar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  public void unbind() {
    InterestedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerview = null;
    target.next = null;
  }
}
