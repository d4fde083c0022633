package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.view.View;

class DiscoverSearchActivity$6 implements View.OnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$6(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Work "see more" footer. It opens type 0 with the query as it is at click time.
    activity.startActivity(new Intent(activity, SearchEntryActivity.class)
          .putExtra("keyword", activity.keyword).putExtra("type", 0));
  }
}
