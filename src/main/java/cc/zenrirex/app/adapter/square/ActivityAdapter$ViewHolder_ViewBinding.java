/*
 * Binds an ActivityAdapter.ViewHolder to its row view. The constructor looks up four required
 * child views by id and stores them in the holder's fields, and unbind releases them again. unbind
 * may run only once: a second call throws IllegalStateException because target is already null.
 */
package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a repeated unbind is detected.
   */
  public ActivityAdapter.ViewHolder target;

  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicHeightImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subtitle = null;
    target.ll = null;
  }
}
