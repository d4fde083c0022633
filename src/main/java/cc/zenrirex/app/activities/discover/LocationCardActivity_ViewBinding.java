package cc.zenrirex.app.activities.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

/**
 * Butter Knife binder. inject fills the fields and wires clicks; reset clears the fields.
 */
public class LocationCardActivity_ViewBinding implements Unbinder {
  private LocationCardActivity target;

  public LocationCardActivity_ViewBinding(LocationCardActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final LocationCardActivity target, View source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (androidx.viewpager.widget.ViewPager) view;
    view = Utils.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.titleName = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (cc.zenrirex.app.views.MultiStateView) view;
    view = Utils.findRequiredView(source, R.id.loc_card_guide, "field 'guide'");
    target.guideStub = (android.view.ViewStub) view;
    view = Utils.findRequiredView(source, R.id.title_back, "method 'title_back'");
    // The debouncing listener drops rapid repeat taps, so goBack and openMap fire once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {

          target.goBack();
        }
      });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'title_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {

          target.openMap();
        }
      });
  }

  /**
   * Only the view fields are cleared. The click listeners stay set on the views.
   */
  public static void reset(LocationCardActivity target) {
    target.viewPager = null;
    target.titleName = null;
    target.multiStateView = null;
    target.guideStub = null;
  }
}
