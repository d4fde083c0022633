package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

/**
 * Binds the three fields and the two buttons by view id. A missing id makes findRequiredView fail.
 */
public class AddNewLocationActivity_ViewBinding implements Unbinder {
  private AddNewLocationActivity target;

  public AddNewLocationActivity_ViewBinding(AddNewLocationActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final AddNewLocationActivity target, View source) {
    target.titleEdit = (android.widget.EditText) Utils.findRequiredView(source, R.id.edt_title, "field 'mEdtTitle'");
    target.addressEdit = (android.widget.EditText) Utils.findRequiredView(source, R.id.edt_address, "field 'mEdtAddress'");
    target.descEdit = (android.widget.EditText) Utils.findRequiredView(source, R.id.edt_desc, "field 'mEdtDesc'");
    View view;
    // The quoted names appear only in the error text if a view is missing. img_back calls goBack
    // and img_done calls finishWithLocation.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = Utils.findRequiredView(source, R.id.img_done, "method 'done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.finishWithLocation();
        }
      });
  }

  /**
   * Clears only the view references. The click listeners stay on the views.
   */
  public static void reset(AddNewLocationActivity target) {
    target.titleEdit = null;
    target.addressEdit = null;
    target.descEdit = null;
  }
}
