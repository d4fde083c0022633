/*
 * Connects InfoSettingActivity's view fields to the views found in source, and routes taps on back
 * and ok to the activity's back() and ok() methods. unbind reverses this by clearing every field
 * and both tap listeners, and it may run only once.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class InfoSettingActivity_ViewBinding implements Unbinder {
  public InfoSettingActivity target;

  public View backView;

  public View okView;

  public InfoSettingActivity_ViewBinding(final InfoSettingActivity target, View source) {
    // Kept so unbind can clear the fields of the same activity.
    this.target = target;

    View view;
    // The back and ok views are looked up once and cast into their fields. They are also kept in
    // backView and okView, so their listeners can still be removed in unbind after the activity's
    // fields are nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not run
    // back() or ok() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.editOld = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'editOld'", EditText.class);
    target.editNew = Utils.findRequiredViewAsType(source, R.id.edit_new, "field 'editNew'", EditText.class);
    target.editNewRe = Utils.findRequiredViewAsType(source, R.id.edit_new_re, "field 'editNewRe'", EditText.class);
    target.linkaddress = Utils.findRequiredViewAsType(source, R.id.linkaddress, "field 'linkaddress'", LinearLayout.class);
    target.editLinkAddress = Utils.findRequiredViewAsType(source, R.id.edit_linkaddress, "field 'editLinkAddress'", EditText.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.layout_changepassword, "field 'changePassword'", LinearLayout.class);
    // tip_view is bound as a plain View because the activity only toggles its visibility.
    target.tip_view = Utils.findRequiredView(source, R.id.tip_view, "field 'tip_view'");
  }

  @Override
  public void unbind() {
    InfoSettingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.ok = null;
    target.edit = null;
    target.editOld = null;
    target.editNew = null;
    target.editNewRe = null;
    target.linkaddress = null;
    target.editLinkAddress = null;
    target.changePassword = null;
    target.tip_view = null;

    // Listeners are removed through the kept views because target.back and target.ok are already
    // null at this point.
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
