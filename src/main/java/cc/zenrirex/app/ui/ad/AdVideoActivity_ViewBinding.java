/*
 * Binds the ad video screen's back icon, back text and tip text to its fields without listeners,
 * because the activity sets its own click handlers in onCreate. unbind nulls the fields and throws
 * on a second call.
 */
package cc.zenrirex.app.ui.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AdVideoActivity_ViewBinding implements Unbinder {
  public AdVideoActivity target;

  public AdVideoActivity_ViewBinding(AdVideoActivity target, View source) {
    this.target = target;

    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_back_text = Utils.findRequiredViewAsType(source, R.id.title_back_text, "field 'title_back_text'", TextView.class);
    target.tip_view = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tip_view'", TextView.class);
  }

  @Override
  public void unbind() {
    AdVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.title_back_text = null;
    target.tip_view = null;
  }
}
