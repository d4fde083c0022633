package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on btnLeft, forwarded to onTabClick, which branches on view id.
 */
final class LoginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$1(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.onTabClick(view);
  }
}
