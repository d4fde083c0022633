package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Cancel icon click runs back(), which hides the keyboard and closes the screen.
 */
final class CardSearchActivity$$ViewInjector$2 extends DebouncingOnClickListener
{
  final CardSearchActivity activity;

  CardSearchActivity$$ViewInjector$2(CardSearchActivity paramCardSearchActivity) {
    activity = paramCardSearchActivity;
  }
  
  @Override
  public void doClick(View paramView)
  {
    activity.back();
  }
}
