/*
 * Binds MemberControlActivity's annotated view fields from an inflated layout and wires the OK and
 * back views to its ok() and back() through debouncing click listeners. unbind undoes this, and
 * the two kept views exist only so their listeners can be cleared.
 */
package cc.zenrirex.app.activities.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

public class MemberControlActivity_ViewBinding implements Unbinder {
  public MemberControlActivity target;

  public View okView;
  public View backView;

  public MemberControlActivity_ViewBinding(final MemberControlActivity target, View source) {
    this.target = target;
    target.search = Utils.findRequiredViewAsType(source, R.id.chat_search_friend, "field 'search'", EditText.class);

    // The OK view is looked up once and serves both as the ok field and as the click target for
    // ok().
    View view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");

    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    this.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'list'", ListView.class);
    target.worldSearch = Utils.findRequiredViewAsType(source, R.id.world_search, "field 'worldSearch'", RelativeLayout.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'del'", ImageView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);

    // source is reused to hold the back view, which has no field in the activity and is kept only
    // as backView.
    source = Utils.findRequiredView(source, R.id.back, "method 'back'");
    this.backView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MemberControlActivity activity = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.search = null;
    activity.ok = null;
    activity.title = null;
    activity.list = null;
    activity.worldSearch = null;
    activity.del = null;
    activity.loadMore = null;

    // Listeners are removed so the views no longer call into the released activity.
    this.okView.setOnClickListener(null);
    this.okView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
