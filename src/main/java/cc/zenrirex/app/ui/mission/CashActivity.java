/*
 * Hosts three tabbed pages for exchanging membership, withdrawing cash and exchanging diamonds,
 * and fills them from one exchange-info request. onCreate sets the layout, then initView swaps in
 * any fragments the fragment manager restored, builds the pager and gives every fragment a shared
 * Cashing callback. Then initMagicIndicator wires the tab strip to the pager. Only after that is
 * the data fetched, so it reaches the fragments the pager actually shows.
 */
package cc.zenrirex.app.ui.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.CoreFragment;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.mission.fragment.CashFragment;
import cc.zenrirex.app.ui.mission.fragment.DiamondFragment;
import cc.zenrirex.app.ui.mission.fragment.MemberFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CashActivity extends RxCoreActivity {

    @BindView(R.id.close_view)
    public View close_view;
    @BindView(R.id.view_indicator)
    public MagicIndicator view_indicator;
    @BindView(R.id.view_pager)
    public ViewPager view_pager;

    public MyPagerAdapter pagerAdapter;

    /**
     * Tab labels by position; index i must name the page at fragments[i] in MyPagerAdapter, and
     * the array's length sets the indicator's tab count.
     */
    public String[] titles = new String[]{"兑换会员", "现金提现", "兑换钻石"};
    /**
     * Created per activity instance before onCreate and replaced in initView by any instances the
     * fragment manager restored. The adapter, the Cashing callback and getCashExchangeInfo all use
     * these same instances.
     */
    public MemberFragment memberFragment = MemberFragment.newInstance();
    public CashFragment cashFragment = CashFragment.newInstance();
    public DiamondFragment diamondFragment = DiamondFragment.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        initView();

        initMagicIndicator();
        getCashExchangeInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 800 with RESULT_OK fetches the exchange info again, so every page shows
        // what the returning screen changed; other results are ignored.
        if (requestCode == 800 && resultCode == Activity.RESULT_OK) {
            getCashExchangeInfo();
        }
    }

    public final void initView() {
        close_view.setOnClickListener(v -> onCloseClick(v));
        // Must run after setContentView, so view_pager's id is known for the tag, and before the
        // adapter is built, because the adapter copies these fields once.
        memberFragment = restoredFragment(0, memberFragment);
        cashFragment = restoredFragment(1, cashFragment);
        diamondFragment = restoredFragment(2, diamondFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(pagerAdapter);
        // Opens on the cash withdrawal page. A limit of 4 is more than the two neighbours a
        // three-page pager can have, so all pages stay attached.
        view_pager.setCurrentItem(1);
        view_pager.setOffscreenPageLimit(4);

        // One callback is shared by all three pages. onBalanceChanged reads the cashFragment field
        // when it is called, so it reaches the restored instance too.
        Cashing cashing = new Cashing() {
            @Override
            public void onRefresh() {
                getCashExchangeInfo();
            }

            @Override
            public void onBalanceChanged(long balance) {
                cashFragment.setBalance(balance);
            }
        };
        memberFragment.setCashing(cashing);
        cashFragment.setCashing(cashing);
        diamondFragment.setCashing(cashing);
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is semi-transparent white when unselected and turns opaque white when
                // its page is selected; tapping it moves the pager to that index.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#80ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setMode(1);
                return indicator;
            }

            private void selectItem(int index, View v) {
                view_pager.setCurrentItem(index);
            }
        });
        view_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(view_indicator, view_pager);
    }

    private void onCloseClick(View v) {
        finish();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredFragment(int position, T fallback) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + view_pager.getId() + ":" + position);
        return f != null ? (T) f : fallback;
    }

    private void getCashExchangeInfo() {
        // Sends the request through the base class's bind and splits the single response across
        // the pages: membership and diamond data go to their pages, and cash data plus the balance
        // go to the cash page.
        bind(httpClient.getCashExchangeInfo(), new ActionRespone<CashExchangeInfo>() {
            @Override
            public void onNext(CashExchangeInfo info) {
                memberFragment.setData(info.getVipInfo());
                diamondFragment.setData(info.getDiamondInfo());
                cashFragment.setData(info.getCashInfo());
                cashFragment.setBalance(info.getBalance());
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public CoreFragment fragments[];

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new CoreFragment[3];
            fragments[0] = memberFragment;
            fragments[1] = cashFragment;
            fragments[2] = diamondFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions with no restored fragment, so it returns the same
            // instances the activity holds in its fields.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, CashActivity.class));
    }


    /**
     * The pages use this to reach the activity: onRefresh asks for the exchange info to be fetched
     * again, and onBalanceChanged passes a new balance to the cash page.
     */
    public interface Cashing {
        void onRefresh();

        void onBalanceChanged(long balanceCents);
    }
}
