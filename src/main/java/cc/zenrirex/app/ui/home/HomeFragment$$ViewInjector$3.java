package cc.zenrirex.app.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hot tab click handler. It shares selectMenu with the focus tab; the view id selects the hot
 * branch.
 */
final class HomeFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final HomeFragment target;

  HomeFragment$$ViewInjector$3(HomeFragment fragment) {
    target = fragment;
  }

  @Override
  public void doClick(View view) {
      target.selectMenu(view);
  }
}
