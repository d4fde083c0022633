/*
 * Binds the title, preview image and grid of ActiPicSelectActivity, and routes taps on the back
 * and next views to its back and next methods. Those two views have no field on the target, so
 * they are kept here and unbind can detach their listeners. Unbinding nulls the target's fields
 * and throws if it runs a second time.
 */
package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class ActiPicSelectActivity_ViewBinding implements Unbinder {
  public ActiPicSelectActivity target;

  /**
   * Kept only so unbind can remove the back view's listener.
   */
  public View backView;

  public View nextView;

  public ActiPicSelectActivity_ViewBinding(ActiPicSelectActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    View view;
    // The error message names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    ActiPicSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.gridView = null;

    // Clearing the listeners drops the references they hold to the target activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
