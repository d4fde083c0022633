package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.FixGridLayout;

/** Binds the tag screen's chips, search box and list, and wires done and back. */
public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
    this.target = target;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.label_list, "field 'tagList'", FixGridLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", CustomListView.class);
    Utils.findRequiredView(source, R.id.img_done, "method 'done'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    Utils.findRequiredView(source, R.id.img_back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    target.scrollView = null;
    target.tagList = null;
    target.searchEdit = null;
    target.listView = null;
    target = null;
  }
}
