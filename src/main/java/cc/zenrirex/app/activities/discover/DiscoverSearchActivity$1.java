package cc.zenrirex.app.activities.discover;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;

import java.util.List;

/**
 * Adapter for history rows. Each keyword string goes into the row's search_lsit_item text view, in
 * historyItems order, newest first.
 */
class DiscoverSearchActivity$1 extends CommonAdapter<String> {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$1(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity, Context context, List<String> items, int layoutId) {
    super(context, items, layoutId);
    this.activity = activity;
  }

  @Override
  public void bindView(CommonAdapter.ViewHolder holder, String item, int position) {
    holder.setText(R.id.search_lsit_item, item);
  }
}
