/*
 * Binds and releases the title view of ContactFriendAdapter's header holder. The constructor looks
 * up R.id.title in the row view and fails if it is missing or is not a TextView. unbind sets the
 * field back to null.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ContactFriendAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public ContactFriendAdapter.HeaderViewHolder target;

  public ContactFriendAdapter$HeaderViewHolder_ViewBinding(ContactFriendAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactFriendAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
