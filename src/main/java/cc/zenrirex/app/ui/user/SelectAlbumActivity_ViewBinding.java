/*
 * Binds SelectAlbumActivity's list and loading views by id and routes clicks on the back image and
 * the complete view to back and complete through debouncing listeners. unbind clears those fields
 * and listeners and may run only once.
 */
package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class SelectAlbumActivity_ViewBinding implements Unbinder {
  public SelectAlbumActivity target;

  public View viewImgBack;

  public View viewComplete;

  public SelectAlbumActivity_ViewBinding(final SelectAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the message names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", CustomListView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'viewLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    // Kept so unbind can detach its click listener.
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'complete'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAlbumActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.viewLoading = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
