/*
 * Feeds the topic fragments that the owning DiscoverItemCity has already built to its pager,
 * reading that view's fragments, topics and listener fields directly.
 */
package cc.zenrirex.app.ui.discover.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cc.zenrirex.app.ui.discover.DiscoverPagerItemFragment;

class DiscoverItemCity$PagerAdapter extends FragmentPagerAdapter {
    final DiscoverItemCity itemCity;

    DiscoverItemCity$PagerAdapter(DiscoverItemCity city, FragmentManager fm) {
        super(fm);
        this.itemCity = city;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged re-instantiate all pages after a
        // rebind.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        return this.itemCity.topics != null?this.itemCity.fragments.get(i):null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment it already holds under this position's tag instead
        // of calling getItem, so the topic, image and listener are set again here.
        DiscoverPagerItemFragment fragment = (DiscoverPagerItemFragment)super.instantiateItem(container, position);
        fragment.setImgUrl(this.itemCity.topics.get(position).getImgUrl());
        fragment.setOnFirstItemSelect(this.itemCity.firstItemListener);
        fragment.setDiscoverTopic(this.itemCity.topics.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return this.itemCity.fragments != null && this.itemCity.fragments.size() > 0?this.itemCity.fragments.size():0;
    }
}
