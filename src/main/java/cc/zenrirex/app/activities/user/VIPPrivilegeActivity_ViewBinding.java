/*
 * Assigns VIPPrivilegeActivity's title bar and image fields from the layout by id and clears them
 * on unbind; a missing id or a wrong view type makes the constructor throw.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.FpTitlebar;

public class VIPPrivilegeActivity_ViewBinding implements Unbinder {
  public VIPPrivilegeActivity target;

  public VIPPrivilegeActivity_ViewBinding(VIPPrivilegeActivity target, View source) {
    this.target = target;

    target.fpTitleBar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field \'fpTitleBar\'", FpTitlebar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field \'image\'", DynamicImageView.class);
  }

  @Override
  public void unbind() {
    VIPPrivilegeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind twice throws instead of nulling again.
    this.target = null;

    target.fpTitleBar = null;
    target.image = null;
  }
}
