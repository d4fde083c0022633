/*
 * Opens a settings screen for a user id passed in the "uids" extra. launch puts the id into the
 * Intent, and onCreate inflates the layout. initFragment then swaps in one of two setting
 * fragments for that id and wires the back button, and the title is set last. The id "101838" gets
 * ZujijunSettingFragment and every other id gets PersonalSettingFragment.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.im.PersonalSettingFragment;
import cc.zenrirex.app.fragments.im.ZujijunSettingFragment;

public class PersonalSettingActivity extends RxCoreActivity {

    /**
     * Stores extra under "uids", the same key initFragment reads back to pick the fragment and to
     * pass it the id.
     */
    public static void launch(Activity launcherActivity, String extra) {
        Intent launcher = new Intent(launcherActivity, PersonalSettingActivity.class);
        launcher.putExtra("uids", extra);
        launcherActivity.startActivity(launcher);
    }


    private void setTitle(String title) {
        TextView setting = (TextView) findViewById(R.id.title_name);
        setting.setText(title);
    }

    public final void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The id is compared as a string, so it must equal "101838" exactly; whichever fragment is
        // chosen fills the id_content container and receives the same id.
        if (getStringExtra("uids").equals("101838")) {
            fragmentTransaction.replace(R.id.id_content, ZujijunSettingFragment.newInstance(getStringExtra("uids")));
        } else {
            fragmentTransaction.replace(R.id.id_content, PersonalSettingFragment.newInstance(getStringExtra("uids")));
        }
        fragmentTransaction.commit();
        findViewById(R.id.title_back).setOnClickListener(new
                                                                 View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         onBackPressed();
                                                                     }
                                                                 });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        // Runs after setContentView because the fragment container and the title_back view must
        // already exist in the inflated layout.
        initFragment();
        setTitle(getString(R.string.setting));
    }


}
