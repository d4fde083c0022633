package cc.zenrirex.app.ui.layouts.card;

import android.view.View;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the list and loading views from the layout. findRequiredView fails if either id is
 * missing, and reset clears both fields.
 */
public class CardOfficialDetailsFragment_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target;

  public CardOfficialDetailsFragment_ViewBinding(cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target, View source) {
    target.contentListView = (PullToRefreshListView) Utils.findRequiredView(source, R.id.listView_content, "field 'listView'");
    target.loadingLayout = (LinearLayout) Utils.findRequiredView(source, R.id.ll_loading, "field 'lLoding'");
  }

  public static void reset(cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target) {
    target.contentListView = null;
    target.loadingLayout = null;
  }
}
