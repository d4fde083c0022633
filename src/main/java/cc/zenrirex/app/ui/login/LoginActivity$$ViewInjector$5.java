package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on close that returns to MenuLoginActivity and finishes this screen.
 */
final class LoginActivity$$ViewInjector$5 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$5(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.onCloseClick();
  }
}
