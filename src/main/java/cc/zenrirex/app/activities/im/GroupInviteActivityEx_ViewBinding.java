/*
 * ButterKnife binding for GroupInviteActivityEx. The constructor finds each required view in the
 * given root, stores it in the activity's fields and wires debounced click handlers for ok, world
 * search and back. unbind clears those fields and detaches the listeners, and it may run only
 * once.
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

public class GroupInviteActivityEx_ViewBinding implements Unbinder {
  public GroupInviteActivityEx target;

  public View viewOk;

  public View viewWorldSearch;

  public View viewBack;

  /**
   * Each findRequired call throws if the id is missing from the layout, so binding fails at once
   * rather than leaving a field null.
   */
  public GroupInviteActivityEx_ViewBinding(final GroupInviteActivityEx target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.chat_search_friend, "field 'search'", EditText.class);
    // ok is both a field and a click target, so it is looked up once, then cast for the field and
    // kept in viewOk for unbind.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    viewOk = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap runs
    // ok() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.friend_list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.world_search, "field 'worldSearch' and method 'worldSearch'");
    target.worldSearch = Utils.castView(view, R.id.world_search, "field 'worldSearch'", RelativeLayout.class);
    viewWorldSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.worldSearch();
      }
    });
    target.del = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'del'", ImageView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    // back is only a click target with no field, so it is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupInviteActivityEx target = this.target;
    // target doubles as the bound flag; a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.ok = null;
    target.title = null;
    target.list = null;
    target.worldSearch = null;
    target.del = null;
    target.loadMore = null;

    // Detaching the listeners keeps the views from holding the activity after unbind.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewWorldSearch.setOnClickListener(null);
    viewWorldSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
