/*
 * Binds LoginActivity's login views and routes their taps. The wechat, sina, qq and login_more
 * views all call onOtherLoginClick with the tapped view, so that handler tells them apart by the
 * view it receives. send_code calls sendCode and country_code calls aera. unbind nulls every
 * field, removes all six listeners through the views kept here, and throws if called twice.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View wechatView;

  public View sinaView;

  public View qqView;

  public View sendCodeView;

  public View loginMoreView;

  public View countryCodeView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each view with both a field and a handler is found once, cast into the activity field, and
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onOtherLoginClick'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "field 'sina' and method 'onOtherLoginClick'");
    target.sina = Utils.castView(view, R.id.sina, "field 'sina'", ImageView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onOtherLoginClick'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherLoginClick(v);
      }
    });
    // send_time, user_agreement, check_user_agreement and other_tips are bound as fields only; no
    // listener is set for them here.
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    target.user_agreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'user_agreement'", TextView.class);
    // user_agreement_layout is kept as a plain View.
    target.user_agreement_layout = Utils.findRequiredView(source, R.id.user_agreement_layout, "field 'user_agreement_layout'");
    target.check_user_agreement = Utils.findRequiredViewAsType(source, R.id.check_user_agreement, "field 'check_user_agreement'", ImageView.class);
    target.other_tips = Utils.findRequiredViewAsType(source, R.id.other_tips, "field 'other_tips'", TextView.class);
    // login_more and country_code have no field in the activity. Only their listeners are set, and
    // the views are kept in loginMoreView and countryCodeView.
    view = Utils.findRequiredView(source, R.id.login_more, "method 'onOtherLoginClick'");
    loginMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code, "method 'aera'");
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aera();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat = null;
    target.sina = null;
    target.qq = null;
    target.sendTime = null;
    target.sendCode = null;
    target.user_agreement = null;
    target.user_agreement_layout = null;
    target.check_user_agreement = null;
    target.other_tips = null;

    // The kept views are needed here because login_more and country_code have no activity field to
    // reach them through, and the other fields were nulled above.
    wechatView.setOnClickListener(null);
    wechatView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginMoreView.setOnClickListener(null);
    loginMoreView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
