package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the fields and click listeners. findRequiredView fails if an id is missing from the
   * layout. The quoted strings only label that failure; the actual calls are onTabClick,
   * submitForm, openRuleWeb, onCloseClick and onOtherLoginClick.
   */
  public static void inject(final LoginActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onRightClick'");
    target.btnLeft = (Button) view;
    view.setOnClickListener(new LeftTabClick(target));
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onRightClick'");
    target.btnRight = (Button) view;
    view.setOnClickListener(new RightTabClick(target));
    target.editUserName = (EditText) Utils.findRequiredView(source, R.id.editUserName, "field 'editUserName'");
    target.editPwd = (EditText) Utils.findRequiredView(source, R.id.editPwd, "field 'editPwd'");
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.editPwsAgain = (EditText) Utils.findRequiredView(source, R.id.editPwsAgain, "field 'editPwsAgain'");
    view = Utils.findRequiredView(source, R.id.txtSure, "field 'txtSure' and method 'sure'");
    target.txtSure = (TextView) view;
    view.setOnClickListener(new SubmitFormClick(target));
    view = Utils.findRequiredView(source, R.id.txtRule, "field 'txtRule' and method 'lookRule'");
    target.txtRule = (TextView) view;
    view.setOnClickListener(new OpenRuleWebClick(target));
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new CloseClick(target));
    view = Utils.findRequiredView(source, R.id.btnQQ, "method 'onOtherLoginClick'");
    view.setOnClickListener(new QqOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.btnSina, "method 'onOtherLoginClick'");
    view.setOnClickListener(new SinaOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.btnDouban, "method 'onOtherLoginClick'");
    view.setOnClickListener(new DoubanOtherLoginClick(target));
    view = Utils.findRequiredView(source, R.id.btnWeixin, "method 'onOtherLoginClick'");
    view.setOnClickListener(new WeixinOtherLoginClick(target));
  }

  /**
   * Nulls only the field references; listeners already set on the views stay attached.
   */
  public static void reset(LoginActivity target) {
    target.btnLeft = null;
    target.btnRight = null;
    target.editUserName = null;
    target.editPwd = null;
    target.viewLine = null;
    target.editPwsAgain = null;
    target.txtSure = null;
    target.txtRule = null;
  }

  /**
   * Debounced click on btnLeft, forwarded to onTabClick, which branches on view id.
   */
  static final class LeftTabClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    LeftTabClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onTabClick(view);
    }
  }

  /**
   * Debounced click on btnRight, forwarded to onTabClick, which branches on view id.
   */
  static final class RightTabClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    RightTabClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onTabClick(view);
    }
  }

  /**
   * Debounced click on txtSure that submits the login or register form.
   */
  static final class SubmitFormClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    SubmitFormClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.submitForm();
    }
  }

  /**
   * Debounced click on txtRule that opens the community guide page.
   */
  static final class OpenRuleWebClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    OpenRuleWebClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.openRuleWeb();
    }
  }

  /**
   * Debounced click on close that returns to MenuLoginActivity and finishes this screen.
   */
  static final class CloseClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    CloseClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onCloseClick();
    }
  }

  /**
   * Debounced click on btnQQ, forwarded to onOtherLoginClick, which picks the provider by id.
   */
  static final class QqOtherLoginClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    QqOtherLoginClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onOtherLoginClick(view);
    }
  }

  /**
   * Debounced click on btnSina, forwarded to onOtherLoginClick, which picks the provider by id.
   */
  static final class SinaOtherLoginClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    SinaOtherLoginClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onOtherLoginClick(view);
    }
  }

  /**
   * Debounced click on btnDouban, forwarded to onOtherLoginClick, which picks the provider by id.
   */
  static final class DoubanOtherLoginClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    DoubanOtherLoginClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onOtherLoginClick(view);
    }
  }

  /**
   * Debounced click on btnWeixin, forwarded to onOtherLoginClick, which picks the provider by id.
   */
  static final class WeixinOtherLoginClick extends DebouncingOnClickListener {
    final LoginActivity activity;

    WeixinOtherLoginClick(LoginActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(android.view.View view) {
      activity.onOtherLoginClick(view);
    }
  }
}
