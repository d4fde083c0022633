package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Register button click opens registration; ButterKnife debounces rapid repeated taps.
 */
final class AMenuLoginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final AMenuLoginActivity target;

  AMenuLoginActivity$$ViewInjector$1(AMenuLoginActivity activity) {
    this.target = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.target.openRegister();
  }
}
