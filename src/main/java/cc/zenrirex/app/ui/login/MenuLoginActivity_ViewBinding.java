package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MenuLoginActivity_ViewBinding implements Unbinder {
  private MenuLoginActivity target;

  public MenuLoginActivity_ViewBinding(MenuLoginActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Empty because only click listeners are bound; there are no fields to clear.
     */
    public static void reset(MenuLoginActivity activity) {
    }

    /**
     * findRequiredView throws if a view id is missing from the layout. Every id below must
     * therefore exist in menu_activity_login.
     */
    public static void inject(MenuLoginActivity activity, View source) {
        Utils.findRequiredView(source, R.id.tv_skip, "method 'watch'").setOnClickListener(new MenuLoginActivity$$ViewInjector$1(activity));
        Utils.findRequiredView(source, R.id.iv_qq, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$2(activity));
        Utils.findRequiredView(source, R.id.iv_weibo, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$3(activity));
        Utils.findRequiredView(source, R.id.iv_douban, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$4(activity));
        Utils.findRequiredView(source, R.id.iv_weixin, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$5(activity));
        Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginOrRegister'").setOnClickListener(new MenuLoginActivity$$ViewInjector$6(activity));
        Utils.findRequiredView(source, R.id.btn_register, "method 'onLoginOrRegister'").setOnClickListener(new MenuLoginActivity$$ViewInjector$7(activity));
    }
}
