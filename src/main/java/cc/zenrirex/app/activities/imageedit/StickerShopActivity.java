/*
 * Hosts a sticker shop screen that slides up from the bottom, shows sticker categories as tabs in
 * a ViewPager beneath a header area, and can hand a chosen sticker effect back to its caller.
 * Callers start it through launch with the sets of selected and ad-video sticker ids, and these
 * are passed to the tab adapter and from there to each tab fragment. onCreate adds a fixed first
 * category, builds the pager, then requests the category list and appends what arrives. Vertical
 * drags are intercepted to slide the pager wrapper between translation 0 and headerHeight.
 * Pull-to-refresh is enabled only while the wrapper sits fully lowered at headerHeight.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.activities.ActivitiesStickerShop;
import cc.zenrirex.app.model.activities.StickerShopBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StickerShopActivity extends RxCoreActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnShopRefreshListener{
    public TouchInterceptionFrameLayout scrollWrapper;
    public ViewPager viewPager;
    public View clickView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Distance in pixels that the wrapper is pushed down at rest, from 90dp; it is the upper bound
     * of the wrapper's translation.
     */
    public int headerHeight;
    public ImageView cancelButton;
    public StickerShopTabAdapter tabAdapter;
    /**
     * Last value passed to setSwipeRefreshEnabled; the touch listener reapplies it on every
     * intercept check so the enabled state follows the wrapper's current translation.
     */
    public boolean swipeRefreshAllowed = true;
    /**
     * Static, so the selected tab index outlives this instance and a new launch reopens the same
     * tab once categories load.
     */
    public static int currentPagePosition = 0;
    public PagerSlidingTab tabStrip;
    public ArrayList<StickerShopBean> shopBeans = new ArrayList<>();
    public HashSet<Long> selectedStickerIds;
    public HashSet<Long> adVideoStickerIds;

    public StickerShopActivity() {
        headerHeight = LocalDisplay.dpToPx(90.0F);
    }

    /**
     * The id sets travel as Serializable extras under the keys onCreate reads back, and the
     * outcome reaches the caller's onActivityResult with requestCode.
     */
    public static void launch(Activity context, int requestCode, HashSet<Long> hashSet,HashSet<Long> adVideoStickerID) {
        Intent intent = new Intent(context, StickerShopActivity.class);
        intent.putExtra("hashSet", hashSet);
        intent.putExtra("adVideoStickerID", adVideoStickerID);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.sticker_from_down, 0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_shop);
        // Either extra may be absent; both sets fall back to empty so the adapters can call
        // contains on them directly.
        selectedStickerIds = (HashSet<Long>) getIntent().getSerializableExtra("hashSet");
        if (selectedStickerIds == null) selectedStickerIds = new HashSet<Long>();
        adVideoStickerIds = (HashSet<Long>) getIntent().getSerializableExtra("adVideoStickerID");
        if (adVideoStickerIds == null) adVideoStickerIds = new HashSet<Long>();

        scrollWrapper = (TouchInterceptionFrameLayout) findViewById(R.id.scroll_wrapper);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        scrollWrapper.setScrollInterceptionListener(scrollInterceptionListener);
        ScrollUtils.addOnGlobalLayoutListener(scrollWrapper, () -> resizeScrollWrapper());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        // This fixed entry with category id "-1" is always the first tab, ahead of every loaded
        // category.
        StickerShopBean shopBean = new StickerShopBean("-1","我的贴纸");
        shopBeans.add(shopBean);

        // initView must run first because the response callback in loadStickerTypes uses tabStrip,
        // tabAdapter and viewPager.
        initView();
        loadStickerTypes();
    }

    /**
     * Runs on global layout: it gives the wrapper the full content height so it still fills the
     * screen when shifted, then parks it at headerHeight, the fully lowered position.
     */
    private void resizeScrollWrapper() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollWrapper.getLayoutParams();
        lp.height = getScreenHeight();
        scrollWrapper.setLayoutParams(lp);
        ViewHelper.setTranslationY(scrollWrapper, headerHeight);
    }

    public final void loadStickerTypes() {
        // Both the success and the error path stop the refresh spinner.
        bind(httpClient.getStickerType(), new ActionRespone<ActivitiesStickerShop>() {
            @Override
            public void onNext(ActivitiesStickerShop activitiesBeanses) {
                swipeRefreshLayout.setRefreshing(false);
                // An empty list leaves the tabs as they are; otherwise categories are appended
                // after the existing entries, the strip is rebound so it rebuilds its tabs, and
                // the pager returns to the remembered page.
                if (activitiesBeanses.getList().size() > 0) {
                    List<StickerShopBean> stickerShopBeans = activitiesBeanses.getList();
                    shopBeans.addAll(stickerShopBeans);
                    tabStrip.setViewPager(viewPager);
                    tabAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(currentPagePosition);

                }
            }

            @Override
            public void onError(Errors errors) {
                swipeRefreshLayout.setRefreshing(false);
                toast(errors.getResponeMessage());

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 915 with RESULT_OK and a non-null StickerEffect extra is acted on: the
        // extra is copied into a new result with action "STICKER_ACTION_SELECT_FOR_AD" and this
        // screen closes; anything else is ignored.
        if (requestCode == 915) {
            if (resultCode == RESULT_OK) {
                if (data.getSerializableExtra("StickerEffect") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("StickerEffect", data.getSerializableExtra("StickerEffect"));
                    intent.setAction("STICKER_ACTION_SELECT_FOR_AD");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.sticker_shop_view_pager);
        cancelButton = (ImageView) findViewById(R.id.sticker_shop_cancel);
        clickView = findViewById(R.id.click_view);
        clickView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tabStrip = (PagerSlidingTab) findViewById(R.id.sticker_shop_slidtab2);
        tabStrip.setTextColor(R.color.white);
        tabStrip.setTextSize(LocalDisplay.dpToPx(13.0F));
        tabStrip.setTabPaddingLeftRight(LocalDisplay.dpToPx(10.0F));
        tabStrip.setDividerPadding(LocalDisplay.dpToPx(6.0F));
        // The adapter keeps a reference to shopBeans, so later appends need only
        // notifyDataSetChanged.
        tabAdapter = new StickerShopTabAdapter(getSupportFragmentManager(), shopBeans,selectedStickerIds,adVideoStickerIds);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remember the page for the next launch and cancel any spinner left from the
                // previous tab.
                currentPagePosition = position;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation in launch; because it sits in finish, every exit path,
        // including result forwarding, slides down.
        overridePendingTransition(0, R.anim.sticker_to_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_view:
                finish();
                break;
            case R.id.sticker_shop_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh goes to the visible tab fragment; if the adapter has no primary fragment yet,
        // the spinner is stopped after one second.
        if (shopBeans.size() == 0)
            loadStickerTypes();
        else {
            StickerShopTabFragment fragment = tabAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.refresh();
            } else {
                swipeRefreshLayout.postDelayed(()->stopRefreshing(),1000);
            }

        }
    }

    /**
     * Moves the pager wrapper with the finger between 0 (fully raised) and headerHeight (fully
     * lowered).
     */
    public TouchInterceptionFrameLayout.TouchInterceptionListener scrollInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {


        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            setSwipeRefreshEnabled(swipeRefreshAllowed);

            // Taps and mostly horizontal drags pass through so tab swiping keeps working.
            if (!moving || Math.abs(diffY) <= Math.abs(diffX)) {
                return false;
            }

            float currentHeaderTranslationY = ViewHelper.getTranslationY(scrollWrapper);
            // Intercept when the wrapper is between the two ends; when it is fully raised, the
            // current tab is at its top and the finger moves down; or when it is fully lowered and
            // the finger moves up. With headerHeight 270 and translation 0, a downward drag on a
            // tab scrolled to its top is taken here, while the same drag on a scrolled tab goes to
            // its list.
            if ((0 < currentHeaderTranslationY && currentHeaderTranslationY < headerHeight)
                    || (ViewHelper.getTranslationY(scrollWrapper) == 0 && isCurrentTabAtTop() && diffY > 0)
                    || (ViewHelper.getTranslationY(scrollWrapper) == headerHeight && diffY < 0)
                    ) {
                return true;
            }
            return false;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {


        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {

            // Clamp to [0, headerHeight]: with headerHeight 270, translation 250 and diffY 40 give
            // 290, stored as 270.
            float translationY = ViewHelper.getTranslationY(scrollWrapper) + diffY;
            if (translationY < 0) {
                translationY = 0;
            }
            if (translationY > headerHeight) {
                translationY = headerHeight;
            }
            // clickView moves by the same amount, reaching 0 when lowered and -headerHeight when
            // raised.
            ViewHelper.setTranslationY(clickView, translationY - headerHeight);
            ViewHelper.setTranslationY(scrollWrapper, translationY);

        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {

        }
    };

    /**
     * No adapter or no tabs counts as at top; with tabs but no primary fragment yet it returns
     * false, so downward drags are not intercepted.
     */
    public boolean isCurrentTabAtTop() {
        return tabAdapter == null || tabAdapter.getCount() <= 0 || (tabAdapter.getCurrentFragment() != null && tabAdapter.getCurrentFragment().isAtTop());

    }


    /**
     * Height of the content view rather than the display, so it is only meaningful after layout;
     * resizeScrollWrapper calls it from the global layout listener.
     */
    public int getScreenHeight() {
        return findViewById(android.R.id.content).getHeight();
    }

    @Override
    public void setSwipeRefreshEnabled(boolean swipeRefreshEnabled) {
        swipeRefreshAllowed = swipeRefreshEnabled;
        // Enabled only when requested and the wrapper is exactly at headerHeight; a partly raised
        // wrapper disables pull-to-refresh.
        swipeRefreshLayout.setEnabled(swipeRefreshEnabled && ViewHelper.getTranslationY(scrollWrapper) == headerHeight);
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh2() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
