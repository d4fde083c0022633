package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on btnSina, forwarded to onOtherLoginClick, which picks the provider by id.
 */
final class LoginActivity$$ViewInjector$7 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$7(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.onOtherLoginClick(view);
  }
}
