/*
 * Connects a SearchActivity to its inflated layout. The constructor looks up six required views by
 * id, stores them in the activity's fields and routes clicks on the back view to the activity's
 * back method; unbind reverses this. A missing view or a view of the wrong type fails in the
 * constructor, so the layout and the activity fields must agree.
 */
package cc.zenrirex.app.activities.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * Kept so that unbind can still detach the click listener from the back view after the
   * activity's field has been cleared.
   */
  public View viewBack;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'history'", ListView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", KeyboardDetectorRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchBox = null;
    target.confirm = null;
    target.pager = null;
    target.history = null;
    target.container = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
