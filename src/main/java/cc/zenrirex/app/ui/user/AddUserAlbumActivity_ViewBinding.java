/*
 * Binds AddUserAlbumActivity's views: it looks up the two title TextViews by id and routes clicks
 * on the right title and the back view to onTitleRightClick and onClickBack through debouncing
 * listeners. unbind clears the activity's fields and both listeners and may run only once.
 */
package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AddUserAlbumActivity_ViewBinding implements Unbinder {
  public AddUserAlbumActivity target;

  public View viewTitleRight;

  public View viewTitleBack;

  public AddUserAlbumActivity_ViewBinding(final AddUserAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the message names the field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onTitleRightClick'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    // Kept so unbind can detach its click listener.
    viewTitleRight = view;
    // Repeated clicks are debounced before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AddUserAlbumActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleRight = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
