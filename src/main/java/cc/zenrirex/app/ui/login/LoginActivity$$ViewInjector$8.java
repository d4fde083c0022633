package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on btnDouban, forwarded to onOtherLoginClick, which picks the provider by id.
 */
final class LoginActivity$$ViewInjector$8 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$8(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.onOtherLoginClick(view);
  }
}
