package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Search icon click runs search(). Debouncing drops rapid repeat taps.
 */
final class CardSearchActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
  final CardSearchActivity activity;

  CardSearchActivity$$ViewInjector$1(CardSearchActivity paramCardSearchActivity) {
    activity = paramCardSearchActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.search();
  }
}
