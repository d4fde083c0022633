/*
 * Connects NoticeActivity's fields and click handlers to views found in the source view, and
 * undoes that in unbind. The constructor looks up each required view by id, assigns it to the
 * activity, and registers debounced listeners that call onGetRewardAll and onClickBack.
 */
package cc.zenrirex.app.ui.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.RewardLayout;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so it also records whether unbind has already
   * run.
   */
  public NoticeActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  public View rewardAllView;
  public View backView;

  public NoticeActivity_ViewBinding(final NoticeActivity activity, View source) {
    this.target = activity;

    // Each required lookup throws when the id is absent or the view has a different type, naming
    // the field in the message.
    activity.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    activity.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    activity.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    activity.viewReward = Utils.findRequiredViewAsType(source, R.id.view_reward, "field 'viewReward'", RewardLayout.class);
    View view;
    // The same view is both stored in tvGetRewardAll and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_getReward_all, "field 'tvGetRewardAll' and method 'onGetRewardAll'");
    activity.tvGetRewardAll = Utils.castView(view, R.id.tv_getReward_all, "field 'tvGetRewardAll'", TextView.class);
    rewardAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onGetRewardAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadMore = null;
    target.refresh = null;
    target.titleName = null;
    target.viewReward = null;
    target.tvGetRewardAll = null;

    // Listeners are removed so the views no longer call back into the activity.
    rewardAllView.setOnClickListener(null);
    rewardAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
