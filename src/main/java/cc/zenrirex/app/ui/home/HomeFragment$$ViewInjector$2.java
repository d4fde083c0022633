package cc.zenrirex.app.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Focus tab click handler. selectMenu picks the branch from the view's id.
 */
final class HomeFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final HomeFragment target;

  HomeFragment$$ViewInjector$2(HomeFragment fragment) {
    target = fragment;
  }

  @Override
  public void doClick(View view) {
      target.selectMenu(view);
  }
}
