/*
 * Shows the add-commit layout and nothing else; no views are looked up or bound here.
 */
package cc.zenrirex.app.activities.square;

import android.os.Bundle;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

public class AddCommitActivity extends RxCoreActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_commit);
  }
}
