package cc.zenrirex.app.ui.login;

import butterknife.ButterKnife$Finder;

import cc.zenrirex.app.R;

public class MenuLoginActivity$$ViewInjector {
    /**
     * Empty because only click listeners are bound; there are no fields to clear.
     */
    public static void reset(MenuLoginActivity activity) {
    }

    /**
     * findRequiredView throws if a view id is missing from the layout. Every id below must
     * therefore exist in menu_activity_login.
     */
    public static void inject(ButterKnife$Finder finder, MenuLoginActivity activity, Object source) {
        finder.findRequiredView(source, R.id.tv_skip, "method 'watch'").setOnClickListener(new MenuLoginActivity$$ViewInjector$1(activity));
        finder.findRequiredView(source, R.id.iv_qq, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$2(activity));
        finder.findRequiredView(source, R.id.iv_weibo, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, R.id.iv_douban, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$4(activity));
        finder.findRequiredView(source, R.id.iv_weixin, "method 'onOtherLoginClick'").setOnClickListener(new MenuLoginActivity$$ViewInjector$5(activity));
        finder.findRequiredView(source, R.id.btn_login, "method 'onLoginOrRegister'").setOnClickListener(new MenuLoginActivity$$ViewInjector$6(activity));
        finder.findRequiredView(source, R.id.btn_register, "method 'onLoginOrRegister'").setOnClickListener(new MenuLoginActivity$$ViewInjector$7(activity));
    }
}
