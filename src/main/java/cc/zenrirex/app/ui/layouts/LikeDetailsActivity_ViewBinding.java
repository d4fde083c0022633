package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * The back button calls finishWithResult, the same as the hardware back key.
 */
public class LikeDetailsActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.LikeDetailsActivity target;

  public LikeDetailsActivity_ViewBinding(cc.zenrirex.app.ui.layouts.LikeDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.layouts.LikeDetailsActivity target, View source) {
    target.listView = (cc.zenrirex.app.ui.view.CustomListView) Utils.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.txtCount = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_like_count, "field 'txtCount'");
    Utils.findRequiredView(source, R.id.ib_back, "method 'back'")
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
