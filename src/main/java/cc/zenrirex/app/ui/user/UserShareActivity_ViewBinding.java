package cc.zenrirex.app.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserShareActivity_ViewBinding implements Unbinder {
  private UserShareActivity target;

  public UserShareActivity_ViewBinding(UserShareActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(UserShareActivity activity, View source) {
        // The back view gets both click and touch listeners. The touch listener only changes the
        // background and returns false, so the click still closes the page.
        View backView = Utils.findRequiredView(source, R.id.img_back, "method 'onItemClick' and method 'onTouch'");
        backView.setOnClickListener(new UserShareActivity$$ViewInjector$1(activity));
        backView.setOnTouchListener(new UserShareActivity$$ViewInjector$2(activity));
        // Each row has its own listener, and all of them route to onShareClick, which tells them
        // apart by view id.
        View weiboView = Utils.findRequiredView(source, R.id.rl_user_weibo, "method 'onItemClick'");
        weiboView.setOnClickListener(new UserShareActivity$$ViewInjector$3(activity));
        View weixinView = Utils.findRequiredView(source, R.id.rl_user_weixin, "method 'onItemClick'");
        weixinView.setOnClickListener(new UserShareActivity$$ViewInjector$4(activity));
        View contactView = Utils.findRequiredView(source, R.id.rl_user_contact, "method 'onItemClick'");
        contactView.setOnClickListener(new UserShareActivity$$ViewInjector$5(activity));
        View qqView = Utils.findRequiredView(source, R.id.rl_user_qq, "method 'onItemClick'");
        qqView.setOnClickListener(new UserShareActivity$$ViewInjector$6(activity));
    }

    /**
     * Nothing to clear, since no fields are bound, only listeners.
     */
    public static void reset(UserShareActivity activity) {
    }
}
