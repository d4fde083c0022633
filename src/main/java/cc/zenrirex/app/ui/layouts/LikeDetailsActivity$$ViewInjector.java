package cc.zenrirex.app.ui.layouts;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * The back button calls finishWithResult, the same as the hardware back key.
 */
public class LikeDetailsActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cc.zenrirex.app.ui.layouts.LikeDetailsActivity target, Object source) {
    target.listView = (cc.zenrirex.app.ui.view.CustomListView) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.txtCount = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_like_count, "field 'txtCount'");
    finder.findRequiredView(source, R.id.ib_back, "method 'back'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.finishWithResult();
        }
      });
  }

  /**
   * Clears only the view fields. The back click listener stays attached.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.LikeDetailsActivity target) {
    target.listView = null;
    target.txtCount = null;
  }
}
