/*
 * Shows a three-page swipeable introduction; tapping the third page calls
 * PreferencesHelper.setFirst, opens the login screen and closes this screen. onCreate inflates the
 * three page layouts once, keeps them in the pages list, and hands that list to the inner
 * ViewPagerAdapter, which attaches and detaches those same view instances as the pager asks. The
 * CirclePageIndicator follows the pager's position. The pages must be inflated before
 * setupFinishClick and the adapter run, since both read the page views.
 */
package cc.zenrirex.app.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.CoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends CoreActivity {

    /**
     * Holds this activity itself; the finish click listener passes it to PreferencesHelper.
     */
    public Context context;
    public View page1View;
    public View page2View;
    public View page3View;
    public ViewPager viewPager;
    @BindView(R.id.indicator_pager) public CirclePageIndicator mIndicatorPager;

    /**
     * Page views in display order; the adapter's count and positions come from this list, so its
     * size is the page count, three here.
     */
    public List<View> pages = new ArrayList<>();

    public void setLastPage(Boolean last) {
    }

    public final void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
    }

    public final void setupFinishClick() {
        page3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesHelper.setFirst(context);
                LoginActivity.startLoginActivity(GuideActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        this.context = this;
        // Inflated with a null parent so that the adapter's instantiateItem can attach each view
        // to the pager later.
        page1View = LayoutInflater.from(this).inflate(R.layout.guide_activity_page1, null);
        page2View = LayoutInflater.from(this).inflate(R.layout.guide_activity_page2, null);
        page3View = LayoutInflater.from(this).inflate(R.layout.guide_activity_page3, null);
        initViewPager();
        setupFinishClick();
        pages.add(page1View);
        pages.add(page2View);
        pages.add(page3View);
        // The adapter is set only after all three pages are in the list, so getCount reports 3
        // when the pager first lays out.
        viewPager.setAdapter(new ViewPagerAdapter());
        // setViewPager needs the pager to have an adapter already, so this must follow setAdapter.
        mIndicatorPager.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third and last entry of the zero-based pages list.
                if (position == 2) {
                    setLastPage(true);
                } else {
                    setLastPage(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private ViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, as returned by instantiateItem, so
            // an identity comparison matches them.
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }
}
