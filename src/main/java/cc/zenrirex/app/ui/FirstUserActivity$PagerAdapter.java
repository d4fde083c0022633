/*
 * Feeds the guide ViewPager by reading fragments straight from the owning activity's list, so that
 * list must hold a fragment at every position below the fixed count of four.
 */
package cc.zenrirex.app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class FirstUserActivity$PagerAdapter extends FragmentPagerAdapter {
    final FirstUserActivity activity;
    FirstUserActivity$PagerAdapter(FirstUserActivity activity,
            final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(final int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
