/*
 * ButterKnife binding for ShowBuyPreviewFragment: the constructor finds the image, buy, apply_vip
 * and video views by id and stores each one in the fragment's field, and unbind clears all four.
 */
package cc.zenrirex.app.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class ShowBuyPreviewFragment_ViewBinding implements Unbinder {
  public ShowBuyPreviewFragment target;

  public ShowBuyPreviewFragment_ViewBinding(ShowBuyPreviewFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view there has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicImageView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.applyVip = Utils.findRequiredViewAsType(source, R.id.apply_vip, "field 'applyVip'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowBuyPreviewFragment target = this.target;
    // target becomes null after the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.buy = null;
    target.applyVip = null;
    target.video = null;
  }
}
