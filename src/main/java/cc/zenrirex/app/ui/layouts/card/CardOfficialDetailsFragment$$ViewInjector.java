package cc.zenrirex.app.ui.layouts.card;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the list and loading views from the layout. findRequiredView fails if either id is
 * missing, and reset clears both fields.
 */
public class CardOfficialDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target, Object source) {
    target.contentListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listView_content, "field 'listView'");
    target.loadingLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'lLoding'");
  }

  public static void reset(cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsFragment target) {
    target.contentListView = null;
    target.loadingLayout = null;
  }
}
