package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.view.View;

class DiscoverSearchActivity$8 implements View.OnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$8(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Subject "see more" footer. It opens type 5 with the query as it is at click time.
    activity.startActivity(new Intent(activity, SearchEntryActivity.class)
                      .putExtra("keyword", activity.keyword).putExtra("type", 5));
  }
}
