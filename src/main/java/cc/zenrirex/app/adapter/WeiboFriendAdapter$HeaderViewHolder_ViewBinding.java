/*
 * Connects a HeaderViewHolder to its header layout: the constructor finds the title TextView by id
 * and stores it on the holder, and unbind clears both that field and the link to the holder.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class WeiboFriendAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private WeiboFriendAdapter.HeaderViewHolder target;

  public WeiboFriendAdapter$HeaderViewHolder_ViewBinding(WeiboFriendAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WeiboFriendAdapter.HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
