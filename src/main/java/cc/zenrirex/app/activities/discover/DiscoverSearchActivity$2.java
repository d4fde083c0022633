package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.AdapterView;

class DiscoverSearchActivity$2 implements AdapterView.OnItemClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$2(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The history list has no header, so the position indexes historyItems directly. The text is
    // set first because doSearch reads it from the field.
    String keyword = activity.historyItems.get(i);
    activity.searchEdit.setText(keyword);
    activity.doSearch();
  }
}
