package cc.zenrirex.app.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Refresh button click handler. DebouncingOnClickListener filters rapid repeated clicks before
 * calling doRefresh.
 */
final class HomeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final HomeFragment target;

  HomeFragment$$ViewInjector$1(HomeFragment fragment) {
    target = fragment;
  }

  @Override
  public void doClick(View view) {
    target.doRefresh();
  }
}
