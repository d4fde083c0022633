/*
 * Butter Knife view binding for WorldSearchActivity. The constructor finds each required view by
 * id, casts it, and assigns it to the activity's fields. It attaches debounced click listeners
 * that call ok() and back(), keeping those two views so the listeners can be removed later. unbind
 * clears the fields, detaches the listeners, and must run at most once.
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

public class WorldSearchActivity_ViewBinding implements Unbinder {
  public WorldSearchActivity target;

  /**
   * Kept only so unbind can detach the back listener; back has no field of its own on the
   * activity.
   */
  public View viewBack;

  public View viewOk;

  public WorldSearchActivity_ViewBinding(final WorldSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in that message.
    target.search = Utils.findRequiredViewAsType(source, R.id.chat_search_friend, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    viewOk = view;
    // The debouncing listener filters rapid repeat clicks, so ok() is not run twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'list'", ListView.class);
    target.worldSearch = Utils.findRequiredViewAsType(source, R.id.world_search, "field 'worldSearch'", RelativeLayout.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'del'", ImageView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WorldSearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.ok = null;
    target.title = null;
    target.list = null;
    target.worldSearch = null;
    target.del = null;
    target.loadMore = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
