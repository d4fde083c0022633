package cc.zenrirex.app.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FirstUserActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.FirstUserActivity target;

  public FirstUserActivity_ViewBinding(cc.zenrirex.app.ui.FirstUserActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.FirstUserActivity target, View source) {
    // findRequiredView throws if the layout lacks the id, so the layout must contain all three
    // views.
    target.mViewPager = (androidx.viewpager.widget.ViewPager) Utils.findRequiredView(source, cc.zenrirex.app.R.id.view_pager, "field 'mViewPager'");
    target.mIndicatorPager = (com.viewpagerindicator.CirclePageIndicator) Utils.findRequiredView(source, cc.zenrirex.app.R.id.indicator_pager, "field 'mIndicatorPager'");
    target.mImgInto = (android.widget.ImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.img_into, "field 'mImgInto'");
  }

  public static void reset(cc.zenrirex.app.ui.FirstUserActivity target) {
    // Clears the references so the views can be released with the activity.
    target.mViewPager = null;
    target.mIndicatorPager = null;
    target.mImgInto = null;
  }
}
