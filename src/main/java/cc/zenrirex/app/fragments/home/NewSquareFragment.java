/*
 * Shows a home square screen in four parts: a banner carousel, up to four header images, and
 * category tabs paged by a ViewPager whose first page is a fixed recommended entry. Views are
 * bound in onCreateView, and onActivityCreated wires listeners and the adapter. It then loads a
 * cached SquareIndex before requesting a fresh one over the network. Both results go through
 * showSquareIndex, which rebuilds the categories list that the pager adapter reads directly.
 * Pull-to-refresh, the error view and scrollToTop all call loadIndex again. Banner auto-turning is
 * paused and resumed with the fragment's visibility.
 */
package cc.zenrirex.app.fragments.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.search.SearchActivity;
import cc.zenrirex.app.activities.square.ReviewActivity;
import cc.zenrirex.app.activities.square.SquareMoreActivity;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.home.CategoriesEntity;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.model.home.OutLink;
import cc.zenrirex.app.model.home.SquareIndex;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.views.LocalImageHolderView;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.ScrollableLayout;
import cc.zenrirex.app.views.WaveHeader;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.android.material.tabs.TabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewSquareFragment extends HomeBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private MultiStateView multiStateView;
    private PtrClassicFrameLayout refreshLayout;
    private ScrollableLayout scrollableLayout;
    private ConvenientBanner banner;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView searchIcon;
    private ImageView reviewIcon;
    private RelativeLayout moreLayout;

    private MainTabAdapter tabAdapter;

    /**
     * The same list object is handed to MainTabAdapter, so showSquareIndex clearing and refilling
     * it changes the pages the adapter reports on the next notifyDataSetChanged.
     */
    private List<CategoriesEntity> categories = new ArrayList<>();

    /**
     * Kept for MainTabAdapter.getItem, which passes them only to the page at position 0.
     */
    private BannerRecommend recommend;
    private List<OutLink> outLinks;

    /**
     * Memory and disk caching, with the default album cover for empty, loading and failed URLs;
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and EXIF orientation is applied.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover).showImageOnLoading(R.drawable.album_default_cover)
            .showImageOnFail(R.drawable.album_default_cover).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

    /**
     * Backing list for the carousel pages; it is refilled in place, not replaced, before setPages
     * is called again.
     */
    List<HeaderBanner> banners = new ArrayList<>();

    /**
     * Fetched in onActivityCreated before any data loads, so each banner holder created later
     * receives it.
     */
    AdItem adItem;

    /**
     * Set to true once a network index arrives.
     */
    private boolean loaded = false;

    public static NewSquareFragment newInstance() {
        return new NewSquareFragment();
    }


    /**
     * Called from onCreateView; every view field must be bound here before onActivityCreated
     * touches them.
     */
    private void bindViews(View rootView) {
        multiStateView = (MultiStateView) rootView.findViewById(R.id.multiStateView);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh);
        scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.scroll_view);
        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        tabLayout = (TabLayout) rootView.findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        image1 = (ImageView) rootView.findViewById(R.id.image1);
        image2 = (ImageView) rootView.findViewById(R.id.image2);
        image3 = (ImageView) rootView.findViewById(R.id.image3);
        image4 = (ImageView) rootView.findViewById(R.id.image4);
        searchIcon = (ImageView) rootView.findViewById(R.id.search);
        reviewIcon = (ImageView) rootView.findViewById(R.id.review);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_ll);
    }

    private void showSquareIndex(SquareIndex square) {

        // Only when the first tab is showing does the live recommend page get the new recommend
        // data directly, before the pages are rebuilt.
        if (tabLayout.getSelectedTabPosition() == 0 && viewPager.getCurrentItem() == 0)
            tabAdapter.getCurrentFragment().refreshRecommend(square.getRecommend());
        if (square.getCategories() != null && square.getCategories().size() != 0) {
            // The list holds one extra recommended entry, so an unchanged count means size equals
            // incoming size plus one; for example, 5 held and 4 incoming keeps the current tab,
            // but 6 incoming resets to tab 0.
            if (categories.size() != square.getCategories().size() + 1)
                viewPager.setCurrentItem(0);
        }
        // Rebuilds the list with a fixed first entry (id -10000), followed by the server
        // categories, or only that entry when the server sends none.
        categories.clear();
        CategoriesEntity recommendEntity = new CategoriesEntity();
        recommendEntity.setName("推荐");
        recommendEntity.setId(-10000);
        categories.add(0, recommendEntity);
        if (square.getCategories() != null)
            categories.addAll(square.getCategories());
        // Stored before notifyDataSetChanged so that a recreated page 0 picks up the new recommend
        // and out links.
        this.recommend = square.getRecommend();
        this.outLinks = square.getOutlinks();
        // With getItemPosition returning POSITION_NONE, this recreates every page rather than
        // reusing existing ones.
        tabAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(viewPager.getCurrentItem());
        // Reselecting the tab keeps the TabLayout in step with the pager after its tabs are
        // rebuilt from the new titles.
        tabLayout.getTabAt(viewPager.getCurrentItem()).select();
        scrollableLayout.getHelper().setCurrentScrollableContainer(tabAdapter.getCurrentFragment());
        if (viewPager.getCurrentItem() < 0)
            viewPager.setCurrentItem(0);
        // Records that content has been shown; the network error handler checks this to choose
        // between the error view and content.
        squareIndex = square;
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        // The carousel and the four header images are only updated when the index has at least one
        // banner; otherwise the previous ones stay.
        if (square.getBanners() != null && square.getBanners().size() > 0) {
            banners.clear();
            banners.addAll(square.getBanners());
            banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    // Each page holder gets the ad item and the banner view itself.
                    return new LocalImageHolderView(adItem, banner);
                }
            }, banners).setPageIndicator(new int[]{R.drawable.square_banner_dot, R.drawable.square_banner_dot_activated})
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            // Auto-turns every 5000 ms, the same interval onResume and onHiddenChanged use.
            banner.startTurning(5000);

            // Count of secondary banners; each of image1 to image4 is filled only while the count
            // reaches its slot, and entries beyond the fourth are ignored.
            int bc = square.getBanners2() != null ? square.getBanners2().size() : 0;

            // For example, a count of 2 loads image1 and image2 and leaves image3 and image4 with
            // whatever they showed before.
            if (bc > 0) {
                HeaderBanner header1 = square.getBanners2().get(0);
                ImageLoader.getInstance().displayImage(header1.getImgUrl(), image1, displayOptions);
                if (bc > 1) {
                    HeaderBanner header2 = square.getBanners2().get(1);
                    ImageLoader.getInstance().displayImage(header2.getImgUrl(), image2, displayOptions);
                }

                if (bc > 2) {
                    HeaderBanner header3 = square.getBanners2().get(2);
                    ImageLoader.getInstance().displayImage(header3.getImgUrl(), image3, displayOptions);
                }

                if (bc > 3) {
                    HeaderBanner header4 = square.getBanners2().get(3);
                    ImageLoader.getInstance().displayImage(header4.getImgUrl(), image4, displayOptions);
                }
            }

        }
    }

    private void loadIndex(boolean isRefresh) {

        // Location comes from LocationHelper; with no location the request sends an empty string.
        MapLocation location = LocationHelper.getLocation(mContext);
        // Every 省 and 市 character is removed from the province name before it goes into the index
        // request.
        bind(httpClient.index(location == null ? "" : location.getProvince().replaceAll("省", "").replaceAll("市", "")),
                new ActionRespone<SquareIndex>() {
                    @Override
                    public void onNext(final SquareIndex index) {
                        // Marks success, ends any pull-to-refresh animation and shows content
                        // before the index is checked for null.
                        loaded = true;
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        refreshLayout.refreshComplete();
                        if (index != null) {
                            // The cache write runs on a separate thread so the main thread is not
                            // blocked, and showSquareIndex runs without waiting for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CacheUtil.saveObject(mContext, index, "HOME_NEW_SQUARE");
                                }
                            }).start();
                            showSquareIndex(index);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Errors error) {
                        refreshLayout.refreshComplete();
                        toast(error.getResponeMessage());
                        if (squareIndex == null) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else
                            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                });

    }

    /**
     * Shows the loading view, reads the cache on the io scheduler and delivers on the main thread.
     * The network request starts from onComplete, after any cached result, or from onError when
     * the cache cannot be read.
     */
    private void loadCached() {
        // The loading state stays until a non-null cached index or the network result changes it.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        RxDataProvider.loadCachedSquareIndex(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SquareIndex>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bind(d);
                    }

                    @Override
                    public void onComplete() {
                        // The network request follows the cache read whether it completes or
                        // fails, so a fresh index is always requested after the cached one.
                        loadIndex(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadIndex(false);
                    }

                    @Override
                    public void onNext(final SquareIndex index) {
                        // A non-null cached index is displayed at once; a null one keeps the
                        // loading view until the network answers.
                        if (index != null) {
                            refreshLayout.refreshComplete();
                            showSquareIndex(index);
                        } else
                            multiStateView.setViewState(MultiStateView.ViewState.LOADING);

                    }
                });
    }

    @Override
    public void scrollToTop() {
        // getSelectedTabPosition is -1 when no tab is selected, so resetting the page scroll is
        // skipped then.
        if (tabLayout.getSelectedTabPosition() >= 0)
            tabAdapter.getCurrentFragment().resetScroll();
        scrollableLayout.scrollTo(0, 0);
        // Starting the refresh programmatically calls onRefreshBegin, which reloads the index.
        refreshLayout.autoRefresh();
    }

    /**
     * Last index displayed; null until showSquareIndex first runs.
     */
    SquareIndex squareIndex;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adItem = AdHelper.getInstance().getAd("banner");

        searchIcon.setOnClickListener(this);
        reviewIcon.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);

        // Scrollable mode lets any number of categories fit in one tab row.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter shares the categories list, which is still empty here, so the pager starts
        // with no pages until an index arrives.
        tabAdapter = new MainTabAdapter(getChildFragmentManager(), categories);
        viewPager.setAdapter(tabAdapter);
        // Tabs are generated from the adapter's page titles and regenerated whenever the adapter
        // changes.
        tabLayout.setupWithViewPager(viewPager);


        WaveHeader header = new WaveHeader(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // Keeps the refresh header visible for at least 1000 ms and holds it in place while the
        // request runs.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadIndex(true);
                // On a page other than the first, the current page is passed null through
                // refreshRecommend.
                if (tabLayout.getSelectedTabPosition() > 0 && viewPager.getCurrentItem() != 0)
                    tabAdapter.getCurrentFragment().refreshRecommend(null);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the outer scroll layout is at its top and the
                // library's default check finds the content can be pulled down.
                if (scrollableLayout.isAtTop()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }
        });
        // Tapping the error view retries the network request directly and skips the cache.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIndex(true);
            }
        });
        // Starts the cache-then-network load.
        loadCached();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Matches on view id to open the search, review or more screen; other ids do nothing.
        switch (v.getId()) {
            case R.id.search:
                SearchActivity.start(getActivity());
                break;
            case R.id.review:
                ReviewActivity.start(getActivity());
                break;
            case R.id.more_ll:
                SquareMoreActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_square, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-turning stops while the fragment is hidden and restarts at 5000 ms when it is
        // shown.
        if (hidden)
            banner.stopTurning();
        else
            banner.startTurning(5000);
    }

    /**
     * Pages are built from the shared categories list; page 0 gets the recommend data and out
     * links, and the other pages get only their category id.
     */
    class MainTabAdapter extends FragmentStatePagerAdapter {
        private List<CategoriesEntity> categories;
        private SquareBannerFragment currentFragment;

        MainTabAdapter(FragmentManager fm, List<CategoriesEntity> categories) {
            super(fm);
            this.categories = categories;
        }

        SquareBannerFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            // Counts the outer list, not the field; both point to the same list object given in
            // onActivityCreated.
            return NewSquareFragment.this.categories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages after each categories refresh.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // The id is turned into a string by concatenation; page 0 also takes the stored
            // recommend and out links.
            return position == 0 ? SquareBannerFragment.newInstance(recommend, "" + NewSquareFragment.this.categories.get(position).getId(), (ArrayList<OutLink>) outLinks) : SquareBannerFragment.newInstance("" + NewSquareFragment.this.categories.get(position).getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this repeatedly, so the scroll container is reassigned only when the
            // primary page actually changes.
            if (getCurrentFragment() != object) {
                currentFragment = (SquareBannerFragment) object;
                scrollableLayout.getHelper().setCurrentScrollableContainer(currentFragment);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All playing videos are released on every page switch, so playback never carries over
        // between categories.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner is null until onCreateView has run.
        if (banner != null) {
            banner.stopTurning();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Only starts turning if it is not already turning, so an earlier timer is not
            // restarted.
            if (!banner.isTurning())
                banner.startTurning(5000);
        }
    }


}
