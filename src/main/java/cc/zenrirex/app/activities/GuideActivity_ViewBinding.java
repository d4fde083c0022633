/*
 * Fills GuideActivity's indicator field from the given root view and clears it on unbind;
 * findRequiredViewAsType throws if that id is missing or the view has another type.
 */
package cc.zenrirex.app.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mIndicatorPager = Utils.findRequiredViewAsType(source, R.id.indicator_pager, "field 'mIndicatorPager'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorPager = null;
  }
}
