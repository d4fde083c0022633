/*
 * Shows a HomePageFragment inside the fragment_map_view layout, adding it only on a fresh start so
 * that a restored activity does not end up holding a second copy.
 */
package cc.zenrirex.app.activities.user;

import android.os.Bundle;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.HomePageFragment;

public class TestActivity extends RxCoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map_view);
        // put a HomePageFragment into the container
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomePageFragment(), "nnn").commit();
    }
}
