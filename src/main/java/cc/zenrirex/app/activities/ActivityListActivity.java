package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.SquareActivityFragment;

/**
 * The square's list of campaigns, on its own screen.
 */
public class ActivityListActivity extends RxCoreActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ((TextView) findViewById(R.id.titleName)).setText(R.string.square_activity_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.category_container, SquareActivityFragment.newInstance(true)).commit();
        }
    }
}
