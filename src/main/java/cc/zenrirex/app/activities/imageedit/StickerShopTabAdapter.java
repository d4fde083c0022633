/*
 * Supplies one StickerShopTabFragment per entry of the shop list, with the category name as the
 * tab title. It reads the list it was given by reference, so getCount follows entries the owner
 * appends. Each fragment receives the category id and both id sets in its arguments.
 * setPrimaryItem records the visible fragment, which the activity uses for refresh and touch
 * checks.
 */
package cc.zenrirex.app.activities.imageedit;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cc.zenrirex.app.model.activities.StickerShopBean;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StickerShopTabAdapter extends CacheFragmentStatePagerAdapter {
    /**
     * Null until the pager first reports a primary item.
     */
    public StickerShopTabFragment currentFragment;

    public List<StickerShopBean> shopBeans = new ArrayList<>();
    public FragmentManager fragmentManager;
    public int scrollY;
    public HashSet<Long> selectedIds;
    public HashSet<Long> adVideoIds;
    public StickerShopTabAdapter(FragmentManager fm, List<StickerShopBean> shopBeanList, HashSet<Long> selectedStickerIds,HashSet<Long> adVideoStickerIds) {
        super(fm);
        shopBeans = shopBeanList;
        fragmentManager = fm;
        selectedIds=selectedStickerIds;
        adVideoIds=adVideoStickerIds;
    }


    @Override
    public Fragment createItem(int i) {
        Fragment f = new StickerShopTabFragment();
        Bundle args = new Bundle();
        args.putString("Fragmetposition", shopBeans.get(i).getCategoryId());
        args.putSerializable("hashSet", selectedIds);
        args.putSerializable("adVideoStickerID", adVideoIds);
        f.setArguments(args);
        // Once setScrollY has stored a positive value, newly created fragments also receive
        // ARG_INITIAL_POSITION 1.
        if (scrollY > 0) {
            args.putInt("ARG_INITIAL_POSITION", 1);
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public int getCount() {
        return shopBeans.size();
    }

    public void setScrollY(int y) {
        scrollY = y;
    }

    public StickerShopTabFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return shopBeans.get(position).getCategoryName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Replaced only when the pager reports a different object; the cast holds because
        // createItem builds only StickerShopTabFragment pages.
        if (getCurrentFragment() != object) {
            currentFragment = ((StickerShopTabFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
