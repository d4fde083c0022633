package cc.zenrirex.app.ui;

import butterknife.ButterKnife.Finder;

public class FirstUserActivity$$ViewInjector {
  public static void inject(Finder finder, final cc.zenrirex.app.ui.FirstUserActivity target, Object source) {
    // findRequiredView throws if the layout lacks the id, so the layout must contain all three
    // views.
    target.mViewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, 2131231000, "field 'mViewPager'");
    target.mIndicatorPager = (com.viewpagerindicator.CirclePageIndicator) finder.findRequiredView(source, 2131231001, "field 'mIndicatorPager'");
    target.mImgInto = (android.widget.ImageView) finder.findRequiredView(source, 2131231002, "field 'mImgInto'");
  }

  public static void reset(cc.zenrirex.app.ui.FirstUserActivity target) {
    // Clears the references so the views can be released with the activity.
    target.mViewPager = null;
    target.mIndicatorPager = null;
    target.mImgInto = null;
  }
}
