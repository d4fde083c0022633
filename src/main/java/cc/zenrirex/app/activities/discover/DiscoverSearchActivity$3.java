package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.AdapterView;

class DiscoverSearchActivity$3 implements AdapterView.OnItemClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$3(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // position 0 is the list header
    if (i == 0) {
      return;
    }
    // Subtract one to skip the header added by addResultHeaders. Rows whose document id is null
    // are ignored.
    if ((activity.documentEntities.get(i - 1).getDocumentId()) != null) {
      ArticleActivity.start(activity, activity.documentEntities.get(i - 1).getDocumentId());
    }
  }
}
