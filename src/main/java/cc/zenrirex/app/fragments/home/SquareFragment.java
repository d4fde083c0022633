/*
 * A fragment that shows a pull-to-refresh staggered grid. Above the grid sit two header views: one
 * holds a banner carousel, tags, a featured image and up to four hot albums and four hot posts;
 * the other is a category strip. Below them runs a paged feed of banner items for the selected
 * category. onCreateView and bindViews find the views, and onActivityCreated wires refresh,
 * adapters and headers before posting loadInitialData. The pull-to-refresh handler's getData
 * fetches fresh square data from the network and passes it to showData. Category taps and
 * load-more go through loadBanners, which pages with lastUpdateTime. The fields categories,
 * selectedCategoryId, banners, lastUpdateTime and squareData are shared by all these callbacks on
 * the main thread.
 */
package cc.zenrirex.app.fragments.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ActivityListActivity;
import cc.zenrirex.app.activities.CategoryActivity;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostSelectActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.adapter.square.CategoryListAdapter;
import cc.zenrirex.app.adapter.square.SquareCategoryAdapter;
import cc.zenrirex.app.adapter.square.TagAdapter;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.SquareBanner;
import cc.zenrirex.app.model.home.SquareBanners;
import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.LocalImageHolderView;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SyncHorizontalScrollView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SquareFragment extends HomeBaseFragment implements View.OnClickListener {

    /**
     * Copy of the latest non-empty header list, handed to the carousel as its page data; it is
     * replaced only when new data has at least one header.
     */
    List<SquareData.HeaderEntity> headers = new ArrayList<>();
    /**
     * Shared by both category adapters and both strip click listeners, so a tapped position is
     * looked up here to get the category id; its order must match what the adapters show.
     */
    ArrayList<SquareData.CategoriesEntity> categories = new ArrayList<>();
    // -100 means no category has been selected yet
    int selectedCategoryId = -100;
    /**
     * Feed items owned by this fragment and passed to SquareCategoryAdapter; loadBanners and
     * loadInitialData mutate it in place and then call notifyDataSetChanged, so it must not be
     * replaced by a new list.
     */
    ArrayList<SquareBanner> banners = new ArrayList<>();
    /**
     * Last square data passed to showData; null until the first successful load. getData's error
     * path uses it to decide between the error and content states, and onClick uses it to decide
     * how to open the album pager.
     */
    SquareData squareData;
    private View categoryView;
    private View categoryHeaderView;
    private RecyclerView tagRecycler;
    private ImageView selectImage;
    private ImageView activityImage;
    private ConvenientBanner banner;
    private TagAdapter tagAdapter;
    private ImageView albumImage1;
    private TextView albumTitle1;
    private TextView albumDesc1;
    private ImageView albumImage2;
    private TextView albumTitle2;
    private ImageView albumImage3;
    private TextView albumTitle3;
    private ImageView albumImage4;
    private TextView albumTitle4;
    private ImageView hotPostImage1;
    private CircleImageView hotAvatar1;
    private TextView hotUserName1;
    private ImageView hotPostImage2;
    private CircleImageView hotAvatar2;
    private TextView hotUserName2;
    private ImageView hotPostImage3;
    private CircleImageView hotAvatar3;
    private TextView hotUserName3;
    private DynamicRelativeLayout activityLayout;
    private DynamicRelativeLayout selectLayout;
    private DynamicRelativeLayout albumLayout;
    private DynamicRelativeLayout albumLayout1;
    private DynamicRelativeLayout albumLayout2;
    private DynamicRelativeLayout albumLayout3;
    private RelativeLayout tagLineLayout;
    private DynamicRelativeLayout hotPostLayout;
    private DynamicRelativeLayout postLayout1;
    private DynamicRelativeLayout postLayout2;
    private DynamicRelativeLayout postLayout3;
    private ImageView hotPostImage4;
    private CircleImageView hotAvatar4;
    private TextView hotUserName4;

    private CategoryListAdapter categoryAdapter1;
    private CategoryListAdapter categoryAdapter2;

    /**
     * Used only for the four hot-album covers: cached in memory and on disk, RGB_565 bitmaps, and
     * the same default cover drawable for empty URI, loading and failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.album_default_cover)
            .showImageOnFail(R.drawable.album_default_cover)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    private RelativeLayout hotPostContainer;
    private LinearLayout hotPostLinear;
    private TextView hotAlbumText;
    /**
     * Sticky copy of the category strip in the main layout; it is shown only once the grid has
     * scrolled past its first header, and kept in step with scrollView2.
     */
    private SyncHorizontalScrollView scrollView1;
    private LinearLayoutForListView textList1;
    private SyncHorizontalScrollView scrollView2;
    private LinearLayoutForListView textList2;
    /**
     * Paints every label in both category strips with the unselected colour, then paints the label
     * at pos near-black (11,11,11). pos must be a valid index into each adapter's text views; both
     * adapters are built from the same categories list, so the same index applies to both.
     */
    private void highlightCategory(int pos) {
        if (categoryAdapter1 != null) {
            for (int i = 0; i < categoryAdapter1.getTextViews().size(); i++) {
                categoryAdapter1.getTextViews().get(i).setTextColor(getResources().getColor(R.color.home_label_96));
            }
            categoryAdapter1.getTextViews().get(pos).setTextColor(Color.argb(255, 11, 11, 11));
        }
        if (categoryAdapter2 != null) {
            for (int i = 0; i < categoryAdapter2.getTextViews().size(); i++) {
                categoryAdapter2.getTextViews().get(i).setTextColor(getResources().getColor(R.color.home_label_96));
            }
            categoryAdapter2.getTextViews().get(pos).setTextColor(Color.argb(255, 11, 11, 11));
        }
    }

    //Returns a new instance of this fragment.
    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    /**
     * bind views
     */
    private void bindViews(LayoutInflater inflater) {
        categoryView = inflater.inflate(R.layout.fragment_square_category, null);
        categoryHeaderView = inflater.inflate(R.layout.square_category, null);
        scrollView2 = (SyncHorizontalScrollView) categoryHeaderView.findViewById(R.id.horizontal_scroll_view2);
        textList2 = (LinearLayoutForListView) categoryHeaderView.findViewById(R.id.ll_text2);
        tagRecycler = (RecyclerView) categoryView.findViewById(R.id.recycler_tag);
        selectImage = (ImageView) categoryView.findViewById(R.id.zujiselect);
        activityLayout = (DynamicRelativeLayout) categoryView.findViewById(R.id.activity_Rel);
        banner = (ConvenientBanner) categoryView.findViewById(R.id.convenientBanner);
        albumImage1 = (ImageView) categoryView.findViewById(R.id.album_image1);
        albumTitle1 = (TextView) categoryView.findViewById(R.id.album_title1);
        albumDesc1 = (TextView) categoryView.findViewById(R.id.album_des1);
        albumImage2 = (ImageView) categoryView.findViewById(R.id.album_image2);
        albumTitle2 = (TextView) categoryView.findViewById(R.id.album_title2);
        albumImage3 = (ImageView) categoryView.findViewById(R.id.album_image3);
        albumTitle3 = (TextView) categoryView.findViewById(R.id.album_title3);
        albumImage4 = (ImageView) categoryView.findViewById(R.id.album_image4);
        albumTitle4 = (TextView) categoryView.findViewById(R.id.album_title4);
        hotPostImage1 = (ImageView) categoryView.findViewById(R.id.hot_image1);
        hotAvatar1 = (CircleImageView) categoryView.findViewById(R.id.hot_avatar1);
        hotUserName1 = (TextView) categoryView.findViewById(R.id.hot_user_name1);
        hotPostImage2 = (ImageView) categoryView.findViewById(R.id.hot_image2);
        hotAvatar2 = (CircleImageView) categoryView.findViewById(R.id.hot_avatar2);
        hotUserName2 = (TextView) categoryView.findViewById(R.id.hot_user_name2);
        hotPostImage3 = (ImageView) categoryView.findViewById(R.id.hot_image3);
        hotAvatar3 = (CircleImageView) categoryView.findViewById(R.id.hot_avatar3);
        hotUserName3 = (TextView) categoryView.findViewById(R.id.hot_user_name3);
        hotPostImage4 = (ImageView) categoryView.findViewById(R.id.hot_image4);
        hotAvatar4 = (CircleImageView) categoryView.findViewById(R.id.hot_avatar4);
        hotUserName4 = (TextView) categoryView.findViewById(R.id.hot_user_name4);
        postLayout1 = (DynamicRelativeLayout) categoryView.findViewById(R.id.post_ry1);
        postLayout2 = (DynamicRelativeLayout) categoryView.findViewById(R.id.post_ry2);
        postLayout3 = (DynamicRelativeLayout) categoryView.findViewById(R.id.post_ry3);
        selectLayout = (DynamicRelativeLayout) categoryView.findViewById(R.id.select_dy);
        albumLayout = (DynamicRelativeLayout) categoryView.findViewById(R.id.album_Dy);
        hotPostLayout = (DynamicRelativeLayout) categoryView.findViewById(R.id.hot_postd);
        albumLayout1 = (DynamicRelativeLayout) categoryView.findViewById(R.id.album_dy1);
        albumLayout2 = (DynamicRelativeLayout) categoryView.findViewById(R.id.album_dy2);
        albumLayout3 = (DynamicRelativeLayout) categoryView.findViewById(R.id.album_dy3);
        hotPostContainer = (RelativeLayout) categoryView.findViewById(R.id.hot_post);
        tagLineLayout = (RelativeLayout) categoryView.findViewById(R.id.tag_line);
        hotPostLinear = (LinearLayout) categoryView.findViewById(R.id.hot_postl);
        hotAlbumText = (TextView) categoryView.findViewById(R.id.hot_album);
        activityImage = (ImageView) categoryView.findViewById(R.id.huodong);

        // Selecting a category repaints both strips, stores the category id, clears the paging
        // cursor and calls loadBanners(true, false), so the old feed is cleared and replaced by
        // the first page of the new category.
        textList1.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                highlightCategory(position);
                selectedCategoryId = categories.get(position).getId();
                lastUpdateTime = "";
                loadBanners(true,false);
            }
        });

        textList2.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                highlightCategory(position);
                selectedCategoryId = categories.get(position).getId();
                lastUpdateTime = "";
                loadBanners(true,false);
            }
        });

        // The remaining views all route to onClick, which picks the action by view id.
        hotPostLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        albumImage1.setOnClickListener(this);
        albumImage2.setOnClickListener(this);
        albumImage3.setOnClickListener(this);
        albumImage4.setOnClickListener(this);
        hotPostContainer.setOnClickListener(this);
        hotPostLinear.setOnClickListener(this);
        hotAlbumText.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        tagLineLayout.setOnClickListener(this);
    }

    MultiStateView stateView;
    PtrClassicFrameLayout refreshLayout;
    StaggeredGridView gridView;
    LoadMoreStaggeredGridViewContainer loadMoreContainer;
    SquareCategoryAdapter squareAdapter;

    /**
     * Fills both headers from squareData and makes the content view visible. Each optional section
     * is filled only when its list is non-null and non-empty; otherwise the views keep what they
     * showed before. getCategories must be non-null, because it is copied with addAll.
     */
    private void showData(SquareData squareData, boolean getCacheData) {
        this.squareData = squareData;
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        if (this.squareData.getHeader() != null && this.squareData.getHeader().size() > 0) {
            headers.clear();
            headers.addAll(this.squareData.getHeader());
            // The carousel gets fresh pages only when there is at least one header. It then turns
            // to the next page automatically every 5000 ms.
            banner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, headers)
                    .setPageIndicator(new int[]{R.drawable.square_banner_dot, R.drawable.square_banner_dot_activated})
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            banner.startTurning(5000);
        }
        tagAdapter.replaceTags(squareData.getTags());
        // Only the first selected-video entry is used, and only its image.
        if (squareData.getSelectedVideoPost() != null && squareData.getSelectedVideoPost().size() > 0) {
            SquareData.SelectedVideoPostEntity selectedVideoPostEntity = squareData.getSelectedVideoPost().get(0);
            ImageLoader.getInstance().displayImage(selectedVideoPostEntity.getImgUrl(), selectImage);
        }
        // Up to four hot albums fill the four fixed slots in order. For example, with len 2, slots
        // 1 and 2 are filled, and slots 3 and 4 keep their previous or default content.
        int len = squareData.getHotAlbums() != null ? squareData.getHotAlbums().size() : 0;
        if (len > 0) {
            SquareData.HotAlbumsEntity hotAlbumsEntity = squareData.getHotAlbums().get(0);
            ImageLoader.getInstance().displayImage(hotAlbumsEntity.getHomePic(), albumImage1, displayOptions);
            albumTitle1.setText(hotAlbumsEntity.getTitle());
            albumDesc1.setText(hotAlbumsEntity.getDescription());
            if (len > 1) {
                hotAlbumsEntity = squareData.getHotAlbums().get(1);
                ImageLoader.getInstance().displayImage(hotAlbumsEntity.getHomePic(), albumImage2, displayOptions);
                albumTitle2.setText(hotAlbumsEntity.getTitle());
            }
            if (len > 2) {
                hotAlbumsEntity = squareData.getHotAlbums().get(2);
                ImageLoader.getInstance().displayImage(hotAlbumsEntity.getHomePic(), albumImage3, displayOptions);
                albumTitle3.setText(hotAlbumsEntity.getTitle());
            }
            if (len > 3) {
                hotAlbumsEntity = squareData.getHotAlbums().get(3);
                ImageLoader.getInstance().displayImage(hotAlbumsEntity.getHomePic(), albumImage4, displayOptions);
                albumTitle4.setText(hotAlbumsEntity.getTitle());
            }
        }
        // Hot posts fill four fixed slots the same way, each with a post image, an avatar and a
        // user name.
        len = squareData.getHotPosts() != null ? squareData.getHotPosts().size() : 0;
        if (len > 0) {
            SquareData.HotPostsEntity hotPostsEntity = squareData.getHotPosts().get(0);
            ImageLoader.getInstance().displayImage(hotPostsEntity.getPostImg(), hotPostImage1);
            ImageLoader.getInstance().displayImage(hotPostsEntity.getAvatar(), hotAvatar1);
            hotUserName1.setText(hotPostsEntity.getUserName());
            if (len > 1) {
                hotPostsEntity = squareData.getHotPosts().get(1);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getPostImg(), hotPostImage2);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getAvatar(), hotAvatar2);
                hotUserName2.setText(hotPostsEntity.getUserName());
            }
            if (len > 2) {
                hotPostsEntity = squareData.getHotPosts().get(2);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getPostImg(), hotPostImage3);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getAvatar(), hotAvatar3);
                hotUserName3.setText(hotPostsEntity.getUserName());
            }
            if (len > 3) {
                hotPostsEntity = squareData.getHotPosts().get(3);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getPostImg(), hotPostImage4);
                ImageLoader.getInstance().displayImage(hotPostsEntity.getAvatar(), hotAvatar4);
                hotUserName4.setText(hotPostsEntity.getUserName());
            }
        }
        categories.clear();
        categories.addAll(squareData.getCategories());
        // Two adapters over the same list are rebuilt on every call, one for the sticky strip and
        // one for the header strip, so earlier highlight colours are discarded.
        categoryAdapter1 = new CategoryListAdapter(categories, mContext);
        categoryAdapter2 = new CategoryListAdapter(categories, mContext);
        textList1.setAdapter(categoryAdapter1);
        textList2.setAdapter(categoryAdapter2);
        // Restores the highlight for a category chosen earlier. For example, with ids [5, 8, 12]
        // and selectedCategoryId 8, highlightCategory(1) runs. If the id is no longer present,
        // nothing is highlighted and the stale id is kept.
        if (selectedCategoryId != -100) {
            for (int i = 0; i < categories.size(); i++) {
                if (selectedCategoryId == categories.get(i).getId()) {
                    highlightCategory(i);
                }
            }
        } else {
            // On first load, the first category becomes the selection, so later feed requests
            // carry its id.
            if (squareData.getCategories().size() > 0) {
                selectedCategoryId = squareData.getCategories().get(0).getId();
                highlightCategory(0);
            }
        }
        // getData passes true and loadInitialData passes false. Only the network path therefore
        // resets the cursor and reloads the feed, with isFreshtTab clearing the grid first.
        if (getCacheData) {
            lastUpdateTime = "";
            loadBanners(false,true);
        }
    }
    /**
     * Paging cursor sent with each feed request. After every non-empty page it becomes the last
     * item's update time; every fresh load (category change, refresh, network data) sends an empty
     * string.
     */
    String lastUpdateTime;
    /**
     * Requests one page of feed items for selectedCategoryId after lastUpdateTime. isUpdate clears
     * the list before the new items are added. isFreshtTab also clears the list and redraws at
     * once, so the grid empties even if the reply has no items. With neither flag, a load-more
     * appends.
     */
    private void loadBanners(final boolean isUpdate,final boolean isFreshtTab) {
        bind(httpClient.squareBanner(String.valueOf(selectedCategoryId), lastUpdateTime), new ActionRespone() {
            public void onBannersLoaded(SquareBanners data) {
                if (isUpdate){
                    banners.clear();
                }
                if (isFreshtTab) {
                    banners.clear();
                    squareAdapter.notifyDataSetChanged();
                }
                // A non-empty page is appended and moves the cursor to its last item. For example,
                // a page of 3 items sets lastUpdateTime from the third. The second loadMoreFinish
                // argument is true for a non-empty page and false for a null or empty reply.
                if (data != null && data.getBanners().size() != 0) {
                    loadMoreContainer.loadMoreFinish(false, true);
                    banners.addAll(data.getBanners());
                    if (isUpdate) {

                    }
                    lastUpdateTime = data.getBanners().get(data.getBanners().size() - 1).getLastUpdateTime();
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
                squareAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Errors errors) {
                // A failed page leaves the list and cursor unchanged and reports the server
                // message to the load-more footer.
                loadMoreContainer.loadMoreError(0, errors.getResponeMessage());
            }

            // ActionRespone delivers untyped values; the cast assumes squareBanner emits
            // SquareBanners.
            @Override
            public void onNext(Object o) {
                onBannersLoaded((SquareBanners) o);
            }
        });
    }

    private void onFirstShow() {
    }

    /**
     * Starts two independent RxDataProvider loads on the IO scheduler and handles their results on
     * the main thread. The first fills the headers and then, on completion or error, calls
     * autoRefresh, which starts getData through onRefreshBegin. The second fills the feed.
     */
    final void loadInitialData() {
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        RxDataProvider.loadSquareData(mContext).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onDataLoaded(SquareData data) {
                // A null result leaves the loading state in place; onCompleted still starts the
                // refresh.
                if (data != null) {
                    showData(data, false);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.LOADING);
                }
            }

            @Override
            public void onCompleted() {
                refreshLayout.autoRefresh();
            }

            // A failure of the cached header load still starts the network refresh.
            @Override
            public void onError(Throwable e) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onNext(Object o) {
                onDataLoaded((SquareData) o);
            }
        });
        // Replaces the feed with the provider's items and sets the cursor from the last of them,
        // so a later load-more continues after that item.
        RxDataProvider.loadSquareBanners(mContext).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onBannersLoaded(SquareBanners data) {
                if (data != null && data.getBanners().size() != 0) {
                    loadMoreContainer.loadMoreFinish(false, true);
                    banners.clear();
                    banners.addAll(data.getBanners());
                    squareAdapter.notifyDataSetChanged();
                    lastUpdateTime = data.getBanners().get(banners.size() - 1).getLastUpdateTime();
                } else {
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadMoreContainer.loadMoreError(0, e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                onBannersLoaded((SquareBanners) o);
            }
        });
    }

    private void setupTagLayoutManager() {
        tagRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Fetches square data for the stored location, sending empty strings for both city and
     * province when none is stored. Each occurrence of the two given characters is stripped from
     * the province before it is sent.
     */
    final void getData() {
        MapLocation location = LocationHelper.getLocation(mContext);
        bind(httpClient.actIndex(location == null ? "" : location.getCity(),
                location == null ? "" : location.getProvince().replaceAll("省", "").replaceAll("市", "")),new ActionRespone() {
            public void onDataLoaded(final SquareData data) {
                // Success always ends the refresh spinner and shows content, even when data is
                // null.
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                refreshLayout.refreshComplete();
                if (data != null) {
                    // The copy under the "HOME_NEW_SQUARE" key is written on a new thread so the
                    // disk write does not block the main thread; showData runs at once, without
                    // waiting for it.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheUtil.saveObject(mContext, data, "HOME_NEW_SQUARE");
                        }
                    });
                    thread.start();
                    showData(data, true);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Errors errors) {
                refreshLayout.refreshComplete();
                toast(errors.getResponeMessage());
                // The error page is shown only if nothing has ever been displayed; otherwise the
                // earlier content stays and only the toast reports the failure.
                if (squareData == null) {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }

            @Override
            public void onNext(Object o) {
                onDataLoaded((SquareData) o);
            }
        });
    }

    // Clears the feed and triggers a refresh.
    @Override
    public void resetAndRefresh() {
        // Clearing the cursor and scrolling to the top make the refresh start the feed from its
        // first page. autoRefresh leads to getData, whose showData call reloads the feed with
        // isFreshtTab set.
        lastUpdateTime = "";
        gridView.resetToTop();
        squareAdapter.notifyDataSetChanged();
        refreshLayout.autoRefresh();
    }

    /**
     * Collects the album ids of all hot albums in server order, or returns an empty list when
     * there are none. onClick pairs this list with the index (0 to 3) of the tapped slot.
     */
    public List<String> getList() {
        List<String> mList = new ArrayList<String>();
        if (squareData != null && squareData.getHotAlbums() != null && squareData.getHotAlbums().size() > 0) {
            for (SquareData.HotAlbumsEntity homeData : squareData.getHotAlbums()) {
                mList.add(homeData.getAlbumId());
            }
        }
        return mList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The wave header is both the drawn header and a UI handler, so it follows the pull
        // progress. Each refresh is shown for at least 1000 ms, and the header stays visible while
        // loading.
        WaveHeader header = new WaveHeader(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid's first real item is at the top and
                // the grid itself can be pulled down; otherwise the gesture scrolls the grid.
                if (gridView.getRealFirstVisiblePosition() != 0) {
                    return false;
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
                }
            }
        });
        // 1.7777778 equals 16/9; the six tiles set below use 1.0 for square cells.
        activityLayout.setAspectRatio(1.6035634f);
        selectLayout.setAspectRatio(1.7777778f);
        albumLayout.setAspectRatio(1.7777778f);
        hotPostLayout.setAspectRatio(1.7777778f);
        setupTagLayoutManager();
        tagAdapter = new TagAdapter(mContext, null);
        tagRecycler.setAdapter(tagAdapter);
        // Tapping a tag records an analytics event and opens the tag screen for that tag's text.
        tagAdapter.setOnItemClickLitener(new TagAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, SquareData.TagsEntity entity) {
                TCAgent.onEvent(getActivity(), "广场", "标签详情");
                TagActivity.startTag(mContext, entity.getTagText());
            }
        });
        albumLayout1.setAspectRatio(1.0f);
        albumLayout2.setAspectRatio(1.0f);
        albumLayout3.setAspectRatio(1.0f);
        postLayout1.setAspectRatio(1.0f);
        postLayout2.setAspectRatio(1.0f);
        postLayout3.setAspectRatio(1.0f);
        // Tapping the error view retries the network load directly, without going through the pull
        // gesture.
        stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Order matters: categoryView becomes header position 0 and the category strip follows it,
        // which is what the scroll listener's firstVisibleItem check relies on.
        gridView.addHeaderView(categoryView);
        gridView.addHeaderView(categoryHeaderView);
        // post queues loadInitialData on the UI thread, so it runs after this method returns, once
        // squareAdapter and loadMoreContainer's handler below are set.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadInitialData();
            }
        });
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more passes neither flag, so the next page is appended after
                // lastUpdateTime.
                loadBanners(false,false);
            }
        });
        squareAdapter = new SquareCategoryAdapter(getActivity(), banners);
        gridView.setAdapter(squareAdapter);
        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is categoryView. Once it leaves the top, the sticky strip appears
                // over the grid, standing in for the header strip that is scrolling away.
                if (firstVisibleItem > 0) {
                    scrollView1.setVisibility(View.VISIBLE);
                } else {
                    scrollView1.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Each strip is given the other, so scrolling either one horizontally keeps both at the
        // same offset.
        scrollView2.setScrollView(scrollView1);
        scrollView1.setScrollView(scrollView2);
    }

    /**
     * Override methods
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_dy:
                TCAgent.onEvent(getActivity(), "广场", "编辑推荐");
                PostSelectActivity.startWithActivity(getActivity());
                break;
            case R.id.huodong:
                TCAgent.onEvent(getActivity(), "广场", "进入活动");
                ActivityListActivity.start(getActivity());
                break;
            case R.id.hot_album:
                TCAgent.onEvent(getActivity(), "广场", "热门影集");
                HotAlbumPagerActivity.start(getActivity());
                break;
            case R.id.tag_line:
                TCAgent.onEvent(getActivity(), "广场", "更多标签");
                TagListActivity.start(getActivity());
                break;
            case R.id.album_image1:
                TCAgent.onEvent(getActivity(), "广场", "热门影集1");
                // With data loaded, the album pager opens on the full hot-album id list at the
                // tapped slot's index (0 here, 1 to 3 below). Without data, it opens with no list.
                if (null != squareData) {
                    HotAlbumPagerActivity.startWithAlbums(getActivity(), new AlbumList(getList(), true, 0));
                } else {
                    HotAlbumPagerActivity.start(getActivity());
                }
                break;
            case R.id.album_image2:
                TCAgent.onEvent(getActivity(), "广场", "热门影集2");
                if (null != squareData) {
                    HotAlbumPagerActivity.startWithAlbums(getActivity(), new AlbumList(getList(), true, 1));
                } else {
                    HotAlbumPagerActivity.start(getActivity());
                }
                break;
            case R.id.album_image3:
                TCAgent.onEvent(getActivity(), "广场", "热门影集3");
                if (null != squareData) {
                    HotAlbumPagerActivity.startWithAlbums(getActivity(), new AlbumList(getList(), true, 2));
                } else {
                    HotAlbumPagerActivity.start(getActivity());
                }
                break;
            case R.id.album_image4:
                TCAgent.onEvent(getActivity(), "广场", "热门影集4");
                if (null != squareData) {
                    HotAlbumPagerActivity.startWithAlbums(getActivity(), new AlbumList(getList(), true, 3));
                } else {
                    HotAlbumPagerActivity.start(getActivity());
                }
                break;
            case R.id.hot_post:
                TCAgent.onEvent(getActivity(), "广场", "热门帖子");
                CategoryActivity.start(getActivity(), CategoryActivity.TYPE_HOT);
                break;
            case R.id.hot_postd:
                TCAgent.onEvent(getActivity(), "广场", "热门帖子");
                CategoryActivity.start(getActivity(), CategoryActivity.TYPE_HOT);
                break;
            case R.id.hot_postl:
                TCAgent.onEvent(getActivity(), "广场", "热门帖子");
                CategoryActivity.start(getActivity(), CategoryActivity.TYPE_HOT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        gridView = (StaggeredGridView) view.findViewById(R.id.list_view);
        scrollView1 = (SyncHorizontalScrollView) view.findViewById(R.id.horizontal_scroll_view1);
        textList1 = (LinearLayoutForListView) view.findViewById(R.id.ll_text1);
        loadMoreContainer = (LoadMoreStaggeredGridViewContainer) view.findViewById(R.id.load_more);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);
        stateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        bindViews(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Calls onFirstShow only the first time the fragment becomes visible; hasBeenVisible stays
     * true for the rest of this instance's life.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!hasBeenVisible) {
                onFirstShow();
            }
            hasBeenVisible = true;
        }
    }

    protected boolean hasBeenVisible;
}
