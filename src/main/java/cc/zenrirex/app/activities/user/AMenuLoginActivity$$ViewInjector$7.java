package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Login text click opens the password login screen, with rapid repeated taps debounced.
 */
final class AMenuLoginActivity$$ViewInjector$7 extends DebouncingOnClickListener {
  final AMenuLoginActivity target;

  AMenuLoginActivity$$ViewInjector$7(AMenuLoginActivity activity) {
    this.target = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.target.openLogin();
  }
}
