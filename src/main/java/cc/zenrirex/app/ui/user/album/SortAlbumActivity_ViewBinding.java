/*
 * Connects SortAlbumActivity's views and click handlers to its inflated layout, and undoes that on
 * unbind. The constructor finds the back image, the grid and the done button by id and stores them
 * in the activity's fields. It also sends clicks on the back and done views to back() and done()
 * through debouncing listeners; unbind clears those fields and listeners.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import org.askerovdynamicgrid.DynamicGridView;

public class SortAlbumActivity_ViewBinding implements Unbinder {
  public SortAlbumActivity target;

  /**
   * Both views are kept so unbind can remove the listeners set on them.
   */
  public View backView;

  public View doneView;

  public SortAlbumActivity_ViewBinding(final SortAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.albumGridView = Utils.findRequiredViewAsType(source, R.id.album_GridView, "field 'albumGridView'", DynamicGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'done'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    SortAlbumActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.albumGridView = null;
    target.btnDone = null;

    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
