/*
 * Wires a DragSortAdapter.ViewHolder to its row layout: the constructor finds the required
 * drag_handle view in the given root and stores it in the holder, and unbind clears that reference
 * once, throwing IllegalStateException if called again.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class DragSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DragSortAdapter.ViewHolder target;

  public DragSortAdapter$ViewHolder_ViewBinding(DragSortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", DynamicImageView.class);
  }

  @Override
  public void unbind() {
    DragSortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragHandle = null;
  }
}
