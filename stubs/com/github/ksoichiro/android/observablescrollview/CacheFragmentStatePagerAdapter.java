// Stand-in for ObservableScrollView's CacheFragmentStatePagerAdapter on androidx (the served 1.6.0 AAR extends the
// android.support adapter): a state pager adapter that keeps the fragments it created, by position.
// It replaces the AAR's class of the same name in the build.
package com.github.ksoichiro.android.observablescrollview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment f = createItem(position);
        pages.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getItemAt(int position) {
        return pages.get(position);
    }

    protected abstract Fragment createItem(int position);
}
