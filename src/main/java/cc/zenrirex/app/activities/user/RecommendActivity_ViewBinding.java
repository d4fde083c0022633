package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Both views are required, so a layout lacking either id fails here instead of leaving a null
   * field.
   */
  public static void inject(final RecommendActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.list, "field 'list'");
    target.listView = (ListView) view;
    view = Utils.findRequiredView(source, R.id.bottom, "field 'bottom' and method 'bottom'");
    target.bottomLayout = (RelativeLayout) view;
    // Tapping the bottom bar leaves for the tab screen.
    view.setOnClickListener(new BackToTabClick(target));
  }

  /**
   * Drops the view references so they are not held after the views go away.
   */
  public static void reset(RecommendActivity target) {
    target.listView = null;
    target.bottomLayout = null;
  }

  /**
   * Click handler for the bottom bar; DebouncingOnClickListener drops rapid repeat clicks.
   */
  static final class BackToTabClick extends DebouncingOnClickListener {
    final RecommendActivity activity;
    BackToTabClick(RecommendActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(
      View view) {
      activity.backToTab(
          );
    }
  }
}
