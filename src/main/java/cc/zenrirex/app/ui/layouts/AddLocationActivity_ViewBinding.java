package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

/**
 * Binds views by id and wires the three click handlers. findRequiredView fails if an id is missing
 * from the layout.
 */
public class AddLocationActivity_ViewBinding implements Unbinder {
  private AddLocationActivity target;

  public AddLocationActivity_ViewBinding(AddLocationActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final AddLocationActivity target, View source) {
    target.searchEdit = (android.widget.EditText) Utils.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.locationText = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_location, "field 'mTxtLocation'");
    target.locationLayout = (android.widget.LinearLayout) Utils.findRequiredView(source, R.id.ll_location, "field 'mLlLocation'");
    target.listView = (cc.zenrirex.app.ui.view.CustomListView) Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.noneText = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_none, "field 'txtNone'");
    View view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous
    // click has been handled, so a double tap does not finish twice.
    view = Utils.findRequiredView(source, R.id.txt_delete_location, "method 'deleteLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.deleteLocation();
        }
      });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = Utils.findRequiredView(source, R.id.ll_new_location, "method 'newLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.newLocation();
        }
      });
  }

  /**
   * Clears only the view references. The click listeners stay on the views.
   */
  public static void reset(AddLocationActivity target) {
    target.searchEdit = null;
    target.locationText = null;
    target.locationLayout = null;
    target.listView = null;
    target.noneText = null;
  }
}
