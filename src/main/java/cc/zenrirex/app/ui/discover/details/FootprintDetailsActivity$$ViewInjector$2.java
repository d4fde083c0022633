package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FootprintDetailsActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final FootprintDetailsActivity target;

  FootprintDetailsActivity$$ViewInjector$2(FootprintDetailsActivity activity) {
    target = activity;
  }

  @Override
  public void doClick(View view) {
    target.lookMap();
  }
}
