/*
 * Connects GroupMemberActivity's title, list and load-more views to their layout ids, and routes
 * the back view's clicks to back(). The constructor fills the activity's fields, and unbind
 * empties them again, working only once per binding.
 */
package cc.zenrirex.app.activities.im;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  public GroupMemberActivity target;

  public View backView;

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from the layout or the view has a different type. A
    // layout change therefore fails here, at binding time, instead of later as a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TextView.class);
    target.listMember = Utils.findRequiredViewAsType(source, R.id.list_member, "field 'listMember'", ListView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener drops clicks that come right after another, so repeated taps call
    // back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listMember = null;
    target.loadMore = null;

    // Removes the click listener, which holds the activity, so the view no longer reaches the
    // activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
