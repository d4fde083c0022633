/*
 * Opens the settings screen for one group and places a GroupSettingFragment, created with the
 * group id from the intent, into the layout's content container. The title is set to the settings
 * label, and the back arrow goes through onBackPressed.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.im.GroupSettingFragment;

public class GroupSettingActivity extends RxCoreActivity {

    /**
     * Stores the session id under the key groupId, which initFragment reads to build the fragment.
     */
    public static void start(Activity context, String session_id) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("groupId", session_id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        initFragment();
        setTitle(getString(R.string.setting));
    }

    public final void initFragment() {
        // replace puts a new fragment instance into id_content each time onCreate runs, including
        // after the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_content, GroupSettingFragment.newInstance(getStringExtra("groupId")))
                .commit();
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses onBackPressed instead of finish, so the back arrow acts the same as the
                // system back key.
                onBackPressed();
            }
        });
    }


    private void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(title);
    }
}
