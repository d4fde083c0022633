package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * QQ button click goes to onOtherLoginClick, which switches on the view id.
 */
final class AMenuLoginActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final AMenuLoginActivity target;

  AMenuLoginActivity$$ViewInjector$4(AMenuLoginActivity activity) {
    this.target = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onOtherLoginClick(view);
  }
}
