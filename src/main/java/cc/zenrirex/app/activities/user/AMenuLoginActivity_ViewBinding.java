package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.panningview.PanningView;

/**
 * Binds layout views to the activity's fields and attaches click listeners. findRequiredView fails
 * with the quoted description if an id is absent from the layout.
 */
public class AMenuLoginActivity_ViewBinding implements Unbinder {
  private AMenuLoginActivity target;

  public AMenuLoginActivity_ViewBinding(AMenuLoginActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final AMenuLoginActivity target, View source) {
    target.logoView = (ImageView) Utils.findRequiredView(source, R.id.logo, "field 'logo'");
    target.panningView = (PanningView) Utils.findRequiredView(source, R.id.panningView, "field 'panningView'");
    View view;
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.registerButton = (Button) view;
    view.setOnClickListener(new OpenRegisterClick(target));
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onOtherLoginClick'");
    target.wechatButton = (ImageView) view;
    view.setOnClickListener(new WechatOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.sina, "field 'sina' and method 'onOtherLoginClick'");
    target.sinaButton = (ImageView) view;
    view.setOnClickListener(new SinaOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onOtherLoginClick'");
    target.qqButton = (ImageView) view;
    view.setOnClickListener(new QqOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.douban, "field 'douban' and method 'onOtherLoginClick'");
    target.doubanButton = (ImageView) view;
    view.setOnClickListener(new DoubanOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'onOtherLoginClick'");
    target.twitterButton = (ImageView) view;
    view.setOnClickListener(new TwitterOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.loginView = (TextView) view;
    view.setOnClickListener(new OpenLoginClick(target));
    view = Utils.findRequiredView(source, R.id.agree2, "field 'agree2' and method 'agree2'");
    target.agreeView = (TextView) view;
    view.setOnClickListener(new OpenProtocolClick(target));
    // Facebook has no field on the activity, so only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onOtherLoginClick'");
    view.setOnClickListener(new FacebookOtherLoginClick(target));
  }

  /**
   * Nulls every bound view field. Facebook needs no reset because it was never stored in a field.
   */
  public static void reset(AMenuLoginActivity target) {
    target.logoView = null;
    target.panningView = null;
    target.registerButton = null;
    target.wechatButton = null;
    target.sinaButton = null;
    target.qqButton = null;
    target.doubanButton = null;
    target.twitterButton = null;
    target.loginView = null;
    target.agreeView = null;
  }

  /**
   * Register button click opens registration; ButterKnife debounces rapid repeated taps.
   */
  static final class OpenRegisterClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    OpenRegisterClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.openRegister();
    }
  }

  /**
   * WeChat button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class WechatOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    WechatOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }

  /**
   * Sina button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class SinaOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    SinaOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }

  /**
   * QQ button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class QqOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    QqOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }

  /**
   * Douban button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class DoubanOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    DoubanOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }

  /**
   * Twitter button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class TwitterOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    TwitterOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }

  /**
   * Login text click opens the password login screen, with rapid repeated taps debounced.
   */
  static final class OpenLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    OpenLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.openLogin();
    }
  }

  /**
   * agree2 text click opens the protocol web page, with repeated taps debounced.
   */
  static final class OpenProtocolClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    OpenProtocolClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.openProtocol();
    }
  }

  /**
   * Facebook button click goes to onOtherLoginClick, which switches on the view id.
   */
  static final class FacebookOtherLoginClick extends DebouncingOnClickListener {
    final AMenuLoginActivity target;

    FacebookOtherLoginClick(AMenuLoginActivity activity) {
      this.target = activity;
    }
  
    @Override
    public void doClick(View view) {
      this.target.onOtherLoginClick(view);
    }
  }
}
