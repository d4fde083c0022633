package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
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
    view.setOnClickListener(new LoginActivity$$ViewInjector$1(target));
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onRightClick'");
    target.btnRight = (Button) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$2(target));
    target.editUserName = (EditText) Utils.findRequiredView(source, R.id.editUserName, "field 'editUserName'");
    target.editPwd = (EditText) Utils.findRequiredView(source, R.id.editPwd, "field 'editPwd'");
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.editPwsAgain = (EditText) Utils.findRequiredView(source, R.id.editPwsAgain, "field 'editPwsAgain'");
    view = Utils.findRequiredView(source, R.id.txtSure, "field 'txtSure' and method 'sure'");
    target.txtSure = (TextView) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$3(target));
    view = Utils.findRequiredView(source, R.id.txtRule, "field 'txtRule' and method 'lookRule'");
    target.txtRule = (TextView) view;
    view.setOnClickListener(new LoginActivity$$ViewInjector$4(target));
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new LoginActivity$$ViewInjector$5(target));
    view = Utils.findRequiredView(source, R.id.btnQQ, "method 'onOtherLoginClick'");
    view.setOnClickListener(new LoginActivity$$ViewInjector$6(target));
    view = Utils.findRequiredView(source, R.id.btnSina, "method 'onOtherLoginClick'");
    view.setOnClickListener(new LoginActivity$$ViewInjector$7(target));
    view = Utils.findRequiredView(source, R.id.btnDouban, "method 'onOtherLoginClick'");
    view.setOnClickListener(new LoginActivity$$ViewInjector$8(target));
    view = Utils.findRequiredView(source, R.id.btnWeixin, "method 'onOtherLoginClick'");
    view.setOnClickListener(new LoginActivity$$ViewInjector$9(target));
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
}
