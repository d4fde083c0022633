package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.view.View;

class DiscoverSearchActivity$4 implements View.OnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$4(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Place "see more" footer. It opens type 2 with the query as it is at click time.
    activity.startActivity(new Intent(activity, SearchEntryActivity.class)
    .putExtra("keyword", activity.keyword).putExtra("type", 2));
  }
}
