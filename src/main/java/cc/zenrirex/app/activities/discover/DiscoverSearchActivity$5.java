package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.view.View;

class DiscoverSearchActivity$5 implements View.OnClickListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$5(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Person "see more" footer. It opens type 1 with the query as it is at click time.
    activity.startActivity(new Intent(activity, SearchEntryActivity.class)
          .putExtra("keyword", activity.keyword).putExtra("type", 1));
  }
}
