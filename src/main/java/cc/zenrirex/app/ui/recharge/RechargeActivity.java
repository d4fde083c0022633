/*
 * Hosts DiamondFragment, MemberFragment and CoinFragment in a ViewPager with a tab strip above it.
 * onCreate inflates the layout and binds the views, then sets up the click listeners, the pager
 * adapter and the tab indicator, in that order. The indicator reads the same tabTitles array that
 * sets the adapter's page count, so titles and pages must stay in step. The three fragments are
 * created once with the activity and handed out by position, and the adapter records which one is
 * currently shown. The activity can be started directly, for a result, or through its deep link.
 */
package cc.zenrirex.app.ui.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.CoreFragment;
import cc.zenrirex.app.core.RxCoreActivity;

import com.airbnb.deeplinkdispatch.DeepLink;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@DeepLink("sampleapp://vouchercenter")
public class RechargeActivity extends RxCoreActivity{


    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.cl_title)
    public ConstraintLayout clTitle;
    @BindView(R.id.view_indicator)
    public MagicIndicator viewIndicator;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_recharge_record)
    public TextView tvRechargeRecord;

    /**
     * Order matters here: title i labels the page that getItem(i) returns. The array length sets
     * how many pages both the adapter and the indicator show.
     */
    public String[] tabTitles = new String[]{"钻石充值","乐拍会员","乐拍币"};
    public MyPagerAdapter pagerAdapter;
    /**
     * These are created as fields, so each activity instance has one of each page, and the adapter
     * returns the same objects on every request.
     */
    public DiamondFragment diamondFragment=DiamondFragment.newInstance();
    public MemberFragment memberFragment=MemberFragment.newInstance();
    public CoinFragment coinFragment=CoinFragment.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must follow setContentView because the views are looked up in the layout just set. The
        // three init calls below use those fields.
        ButterKnife.bind(this);
        initListeners();
        initViewPager();
        initIndicator();
    }


    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setTextSize(12);
                // Unselected titles are half-transparent white, and a title fades to opaque white
                // as its page becomes selected.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ffffff"));
                // MODE_WRAP_CONTENT sizes the underline to the width of the title text instead of
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        viewIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swiping moves the underline and changes the
        // selected title.
        ViewPagerHelper.bind(viewIndicator, viewPager);
    }

    private void onBackClick(View view) {
        // A caller that used launchForResult receives RESULT_OK with an empty Intent when the back
        // icon is tapped.
        this.setResult(RESULT_OK, new Intent());
        finish();
    }

    private void onRecordClick(View view) {
        RechargeRecordActivity.start(this);
    }

    public static void launchFromContext(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The requestCode comes back to from's onActivityResult, and the back icon reports RESULT_OK.
     */
    public static void launchForResult(Activity from, int requestCode) {
        Intent intent = new Intent(from, RechargeActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity from) {
        Intent intent = new Intent(from, RechargeActivity.class);
        from.startActivity(intent);
    }

    public final void initListeners() {
        ivBack.setOnClickListener(this::onBackClick);
        tvRechargeRecord.setOnClickListener(this::onRecordClick);
    }


    public final void initViewPager() {
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 match the order of tabTitles; any other position returns null.
            if (position == 0) {
                return diamondFragment;
            } else if (position == 1) {
                return memberFragment;
            }else if (position == 2) {
                return coinFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * Set in setPrimaryItem. It stays null until the pager first sets a primary item.
         */
        public CoreFragment currentFragment;

        /**
         * 当前显示的 Fragment
         */

        public CoreFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page object is cast to CoreFragment, so every page must be one. The field
            // changes only when the page being shown changes.
            if (getCurrentFragment() != object) {
                currentFragment = (CoreFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

    }
}
