package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on txtSure that submits the login or register form.
 */
final class LoginActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$3(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.submitForm();
  }
}
