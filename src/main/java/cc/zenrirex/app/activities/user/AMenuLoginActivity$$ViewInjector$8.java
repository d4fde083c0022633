package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * agree2 text click opens the protocol web page, with repeated taps debounced.
 */
final class AMenuLoginActivity$$ViewInjector$8 extends DebouncingOnClickListener {
  final AMenuLoginActivity target;

  AMenuLoginActivity$$ViewInjector$8(AMenuLoginActivity activity) {
    this.target = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.target.openProtocol();
  }
}
