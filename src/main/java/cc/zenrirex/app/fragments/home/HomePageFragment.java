package cc.zenrirex.app.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;

/**
 * The home tab of TabActivity: a pager with the followed feed (ConcernFragment) and the square
 * (NewSquareFragment) under a tab strip.
 */
public class HomePageFragment extends RxCoreFragment {

    private TabInterface tabInterface;
    private ViewPager viewPager;
    private final HomeBaseFragment[] pages = new HomeBaseFragment[2];

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    public void setTabInterface(TabInterface tabInterface) {
        this.tabInterface = tabInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        viewPager = rootView.findViewById(R.id.home_pager);
        TabLayout tabLayout = rootView.findViewById(R.id.home_tabs);
        viewPager.setAdapter(new PagesAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * Refreshes the page that is shown now.
     */
    public void refreshCurrentFragment() {
        if (viewPager != null && pages[viewPager.getCurrentItem()] != null) {
            pages[viewPager.getCurrentItem()].refreshContent();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (tabInterface != null) {
            if (hidden)
                tabInterface.onTabHide();
            else
                tabInterface.onTabShow();
        }
    }

    class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                ConcernFragment concern = ConcernFragment.newInstance();
                concern.setTabInterface(tabInterface);
                return concern;
            }
            return NewSquareFragment.newInstance();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            pages[position] = (HomeBaseFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.home_tab_concern : R.string.home_tab_square);
        }
    }
}
