/*
 * Runs the first-launch guide: four image pages in a ViewPager with a circle indicator, plus a
 * start image that shows on the last page and opens TabActivity. init builds one FirstFrg per
 * drawable and wires the adapter and listeners. The page callbacks share the scrolling flag, which
 * decides when the start image is toggled.
 */
package cc.zenrirex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstUserActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    // bound by FirstUserActivity_ViewBinding
    ViewPager mViewPager;
    CirclePageIndicator mIndicatorPager;
    ImageView mImgInto;
    List<FirstFrg> fragments;

    private FirstUserActivity$PagerAdapter pagerAdapter;
    /**
     * Page order follows this array, not the numeric suffixes, and its length of four must match
     * the adapter's fixed count.
     */
    private int[] imageResIds = new int[] {
            R.drawable.first_guide_1,
            R.drawable.first_guide_3,
            R.drawable.first_guide_2,
            R.drawable.first_guide_4
     };
    /**
     * Set by every onPageScrolled call and cleared by every scroll-state change.
     */
    private boolean scrolling;

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrolling = true;
    }

    @Override
    public void onPageSelected(int position) {
        // the start button is only toggled when the page is not being dragged
        if (!scrolling) {
            // Index 3 is the last of the four pages.
            if (position == 3)
                mImgInto.setVisibility(View.VISIBLE);
            else
                mImgInto.setVisibility(View.GONE);
        }
        mIndicatorPager.setCurrentItem(position);
    }

    @Override
    public void init() {
        fragments = new ArrayList<FirstFrg>();
        for(int i = 0;i < imageResIds.length;i++){
            FirstFrg frg = new FirstFrg();
            Bundle bundle = new Bundle();
            bundle.putString("url", "drawable://"+imageResIds[i]);
            frg.setArguments(bundle);
            fragments.add(frg);
        }
        // The fragment list is rebuilt on every init, but the adapter and listeners are set up
        // only once; the adapter reads the list live.
        if (pagerAdapter == null) {
            pagerAdapter = new FirstUserActivity$PagerAdapter(this,
                    getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mImgInto.setOnClickListener(this);
            mViewPager.setOnPageChangeListener(this);
            mIndicatorPager.setCount(imageResIds.length);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_firstuser_guide;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, TabActivity.class);
        // Clearing the task means Back from the tab screen does not return to the guide.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    static class EmptyPlaceholder {
    }
}
