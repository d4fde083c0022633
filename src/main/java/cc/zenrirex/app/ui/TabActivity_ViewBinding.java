/*
 * Binds the tab screen's views to the fields of a TabActivity and sends taps on the camera tab to
 * its onImageClick method. The constructor looks up each view by id in the source view and fails
 * at bind time if one is missing or has another type. The camera view is also kept here so unbind
 * can detach its listener after clearing the activity's fields.
 */
package cc.zenrirex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.TabControlView;
import cc.zenrirex.app.views.game.GameRestartLayout;
import cc.zenrirex.app.views.gift.GiftLayout;
import cc.zenrirex.app.views.guide.HomeGuideLayout;
import cc.zenrirex.app.views.guide.MissionGuide;
import cc.zenrirex.app.views.user.UserCardLayout;

public class TabActivity_ViewBinding implements Unbinder {
  public TabActivity target;

  /**
   * Held so unbind can remove the click listener attached in the constructor.
   */
  public View viewTabbarCamera;

  public TabActivity_ViewBinding(final TabActivity target, View source) {
    this.target = target;

    View view;
    target.tabControl = Utils.findRequiredViewAsType(source, R.id.tab_control, "field 'tabControl'", TabControlView.class);
    target.viewUserCard = Utils.findRequiredViewAsType(source, R.id.view_userCard, "field 'viewUserCard'", UserCardLayout.class);
    target.viewGift = Utils.findRequiredViewAsType(source, R.id.view_gift, "field 'viewGift'", GiftLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.view_guide, "field 'guideLayout'", HomeGuideLayout.class);
    target.viewMissionGuide = Utils.findRequiredViewAsType(source, R.id.view_missionGuide, "field 'viewMissionGuide'", MissionGuide.class);
    target.viewGameRestart = Utils.findRequiredViewAsType(source, R.id.view_gameRestart, "field 'viewGameRestart'", GameRestartLayout.class);
    // Found once as a plain View so the same object is cast into the field and also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tabbar_camera, "field 'tabbar_camera' and method 'onImageClick'");
    target.tabbar_camera = Utils.castView(view, R.id.tabbar_camera, "field 'tabbar_camera'", ImageView.class);
    viewTabbarCamera = view;
    // The debouncing listener ignores taps that come in quick succession, so onImageClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    TabActivity target = this.target;
    // target doubles as the bound flag: it is nulled before anything else, so a second unbind
    // throws here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabControl = null;
    target.viewUserCard = null;
    target.viewGift = null;
    target.rlContainer = null;
    target.guideLayout = null;
    target.viewMissionGuide = null;
    target.viewGameRestart = null;
    target.tabbar_camera = null;

    // The listener is detached after the fields are cleared, and this view reference is dropped as
    // well.
    viewTabbarCamera.setOnClickListener(null);
    viewTabbarCamera = null;
  }
}
