package cc.zenrirex.app.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on txtRule that opens the community guide page.
 */
final class LoginActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final LoginActivity activity;

  LoginActivity$$ViewInjector$4(LoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(android.view.View view) {
    activity.openRuleWeb();
  }
}
