package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
        Utils.findRequiredView(source, R.id.tv_skip, "method 'watch'").setOnClickListener(new WatchClick(activity));
        Utils.findRequiredView(source, R.id.iv_qq, "method 'onOtherLoginClick'").setOnClickListener(new QqOtherLoginClick(activity));
        Utils.findRequiredView(source, R.id.iv_weibo, "method 'onOtherLoginClick'").setOnClickListener(new WeiboOtherLoginClick(activity));
        Utils.findRequiredView(source, R.id.iv_douban, "method 'onOtherLoginClick'").setOnClickListener(new DoubanOtherLoginClick(activity));
        Utils.findRequiredView(source, R.id.iv_weixin, "method 'onOtherLoginClick'").setOnClickListener(new WeixinOtherLoginClick(activity));
        Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginOrRegister'").setOnClickListener(new LoginButtonClick(activity));
        Utils.findRequiredView(source, R.id.btn_register, "method 'onLoginOrRegister'").setOnClickListener(new RegisterButtonClick(activity));
    }

    /**
     * Debounced click on the skip view, which closes the screen.
     */
    static final class WatchClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        WatchClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.watch();
        }
    }

    /**
     * Debounced click on the qq icon, which starts the third-party login.
     */
    static final class QqOtherLoginClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        QqOtherLoginClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onOtherLoginClick(view);
        }
    }

    /**
     * Debounced click on the weibo icon, which starts the third-party login.
     */
    static final class WeiboOtherLoginClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        WeiboOtherLoginClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onOtherLoginClick(view);
        }
    }

    /**
     * Debounced click on the douban icon, which starts the third-party login.
     */
    static final class DoubanOtherLoginClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        DoubanOtherLoginClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onOtherLoginClick(view);
        }
    }

    /**
     * Debounced click on the weixin icon, which starts the weixin login.
     */
    static final class WeixinOtherLoginClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        WeixinOtherLoginClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onOtherLoginClick(view);
        }
    }

    /**
     * Debounced click on the login button, which opens LoginActivity in login mode.
     */
    static final class LoginButtonClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        LoginButtonClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onLoginOrRegister(view);
        }
    }

    /**
     * Debounced click on the register button, which opens LoginActivity in register mode.
     */
    static final class RegisterButtonClick extends DebouncingOnClickListener {
        final MenuLoginActivity activity;

        RegisterButtonClick(MenuLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onLoginOrRegister(view);
        }
    }
}
