/*
 * Connects the fragment's grid and count fields to their views by id, and clears them again on
 * unbind. The constructor fails if either view is missing from the layout. After one unbind the
 * target is cleared, so a second unbind throws.
 */
package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.etsy.android.grid.StaggeredGridView;

public class UserDetailsFootprintFragment_ViewBinding implements Unbinder {
	public UserDetailsFootprintFragment target;

	public UserDetailsFootprintFragment_ViewBinding(UserDetailsFootprintFragment target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", StaggeredGridView.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
	}

	@Override
	public void unbind() {
		UserDetailsFootprintFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
		target.count = null;
	}
}
