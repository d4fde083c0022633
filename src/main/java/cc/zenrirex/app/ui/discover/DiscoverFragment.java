/*
 * Shows a paged discovery feed where the top visible card is drawn tall and shrinks as it scrolls
 * away while the card below grows to take its place. Pages come from httpClient.getDetails, keyed
 * by the current location. The first page is also saved under the "DISCOVERCACHE" key and shown
 * again when a request fails. Location comes from LocationHelper, or from RequestLocationService
 * when the stored coordinates are zero. A synthetic city card may be inserted at index 1, and
 * loadCity decides whether tapping it opens the city's places or an empty-state dialog. Calls run
 * in this order: onCreateView binds views, then onActivityCreated loads the cache and calls
 * initData, which sets up the views and then requests the first page.
 */
package cc.zenrirex.app.ui.discover;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.CityActivity;
import cc.zenrirex.app.activities.discover.DiscoverSearchActivity;
import cc.zenrirex.app.activities.discover.LocationCardActivity;
import cc.zenrirex.app.activities.discover.MyCollectionActivity;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.discover.CityDetailResponse;
import cc.zenrirex.app.model.discover.DiscoverMain;
import cc.zenrirex.app.model.discover.DiscoverTag;
import cc.zenrirex.app.model.discover.MapCityEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.RequestLocationService;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.HanziToPinyin;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.discover.LocCardDialogFragment;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tendcloud.tenddata.TCAgent;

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

/**
 * Discover feed: a pull-to-refresh list whose top item is drawn enlarged and shrinks as it scrolls
 * away. It also takes location updates from RequestLocationService when the stored location has no usable
 * coordinates.
 */
public class DiscoverFragment extends RxCoreFragment implements RequestLocationService.LocationListener {

    /**
     * footerView carries the progress wheel shown while more pages may follow. moreFooterView
     * carries moreText, which becomes visible once a page comes back empty.
     */
    private View footerView;
    View moreFooterView;
    TextView moreText;

    ProgressWheel progressWheel;
    /**
     * Set by newInstance and returned by getInstance, so it refers to the most recently created
     * fragment.
     */
    private static DiscoverFragment instance;
    PtrClassicFrameLayout refreshLayout;
    ObservableRecyclerView recyclerView;
    HeaderAndFooterRecyclerViewAdapter wrapperAdapter;
    MyAdapter adapter;
    LinearLayoutManager layoutManager;
    MapLocation location;
    MapCityEntity cityEntity;
    private ServiceConnection locationConnection;
    RequestLocationService coreService;

    /**
     * Looked up again on every onScrolled call from the layout manager's current visible
     * positions. They are only read within that call.
     */
    RecyclerView.ViewHolder firstHolder;
    RecyclerView.ViewHolder secondHolder;
    RecyclerView.ViewHolder thirdHolder;
    RecyclerView.ViewHolder lastHolder;

    /**
     * Pixel sizes read in setupViews; the enlarged card grows and shrinks between these two
     * heights.
     */
    int itemNormalHeight;
    int itemMaxHeight;

    private float normalMaskAlpha;
    private float maxMaskAlpha;
    private float textNormalMaskAlpha;
    private float textMaxMaskAlpha;
    /**
     * Each delta is max minus normal, scaled in onScrolled by how far the list scrolls.
     */
    float maskAlphaDelta;
    float textAlphaDelta;

    private float normalFontSize;
    private float maxFontSize;
    float fontSizeDelta;


    TextView placeView;
    /**
     * Cleared only after cached entries were actually added, so a later onActivityCreated with no
     * cache tries again.
     */
    boolean needCacheLoad = true;
    /**
     * Counts loadCity failures across calls. A retry happens while it is below 3, so at most three
     * retries follow the first failure.
     */
    int retryCount = 0;

    /**
     * Backs both MyAdapter and the scroll math; index 1 may hold the synthetic city card built in
     * loadDetails.
     */
    List<DiscoverMain.ListEntity> items;
    String cityName, cityId;
    /**
     * Set while a getDetails request is in flight so onScrolled does not request another page.
     */
    boolean loading;
    /**
     * One-based page number sent to getDetails; refresh and the initial load reset it to 1.
     */
    int page;

    /**
     * Sent as strings to getDetails and city; a coordinate of 0.0 is treated as having no location
     * fix.
     */
    public double latitude,longitude;
    public String city, cityPinyin, country, cityCode;
    /**
     * Makes sure the city card is inserted at most once per refresh cycle; onRefreshBegin clears
     * it.
     */
    boolean placeAdded;

    /**
     * Chooses what tapping the city card does. Starts true, and loadCity sets it from whether the
     * city has any places.
     */
    Boolean hasPlaces;


    /**
     * Replaces the static instance each time, so getInstance returns the last fragment created
     * here.
     */
    public static DiscoverFragment newInstance() {
        instance = new DiscoverFragment();
        return instance;
    }

    public DiscoverFragment() {
        items = new ArrayList<>();
        loading = false;
        page = 1;
        placeAdded = false;
        hasPlaces = true;
    }

    /**
     * Needs recyclerView, refreshLayout and mContext ready, so it runs from initData after the
     * views are bound.
     */
    private void setupViews() {

        // getDimension returns pixels as a float, which is truncated to int here.
        itemMaxHeight = (int) getResources().getDimension(R.dimen.item_max_height);
        itemNormalHeight = (int) getResources().getDimension(R.dimen.item_normal_height);

        normalFontSize = getResources().getDimension(R.dimen.item_normal_font_size);
        maxFontSize = getResources().getDimension(R.dimen.item_max_font_size);

        // With base and pbase of 1, getFraction returns the resource's fraction unscaled.
        normalMaskAlpha = getResources().getFraction(R.fraction.item_normal_mask_alpha, 1, 1);
        maxMaskAlpha = getResources().getFraction(R.fraction.item_max_mask_alpha, 1, 1);

        textNormalMaskAlpha = getResources().getFraction(R.fraction.text_normal_mask_alpha, 1, 1);
        textMaxMaskAlpha = getResources().getFraction(R.fraction.text_max_mask_alpha, 1, 1);


        // Example: normal 16px, max 24px gives fontSizeDelta 8. With itemNormalHeight 200, each
        // pixel of scroll changes the text size by 8/200 = 0.04px.
        fontSizeDelta = maxFontSize - normalFontSize;
        maskAlphaDelta = maxMaskAlpha - normalMaskAlpha;
        textAlphaDelta = textMaxMaskAlpha - textNormalMaskAlpha;


        layoutManager = new MyLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        adapter = new MyAdapter(getActivity(), items);
        // When the city has places, opens LocationCardActivity for the card at index 1. Otherwise
        // it shows an empty-state dialog and removes that card.
        adapter.setPlacesCallBack(new MyAdapter.PlacesCallBack() {
            @Override
            public void onPlacesClick() {
                if(hasPlaces){
                    LocationCardActivity.start((Activity)mContext, items.get(1).getContentId());
                }else{
                    LocCardDialogFragment placesFragment = new LocCardDialogFragment();
                    placesFragment.show(((Activity) mContext).getFragmentManager(),"locCardEmpty");
                    // loadDetails only inserts the card when the saved city differs from city, so
                    // saving it here keeps the removed card from coming back.
                    PreferencesHelper.saveCity(mContext, city);
                    items.remove(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Footers are placed after the items, which is why scroll code checks for
        // MyAdapter.ViewHolder before indexing items. No header is added here, so a layout
        // position equals its index in items.
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        footerView = LayoutInflater.from(mContext).inflate(R.layout.discover_footer, null, false);

        moreFooterView = LayoutInflater.from(mContext).inflate(R.layout.discover_footer2, null, false);
        moreText = (TextView) moreFooterView.findViewById(R.id.more);

        // Posted so refreshLayout has been measured. Example: a 1600px container with
        // itemMaxHeight 400 gives moreText 1200px, filling the space below one enlarged card.
        // Because it is posted, this footer is added after footerView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                moreText.getLayoutParams().height = refreshLayout.getHeight() - itemMaxHeight;
                wrapperAdapter.addFooterView(moreFooterView);
            }
        });
        moreText.setVisibility(View.GONE);
        progressWheel = (ProgressWheel) footerView.findViewById(R.id.progress_wheel);
        wrapperAdapter.addFooterView(footerView);

        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops at the very top, the first card is snapped to full size and
                // the second to normal. This clears any partial sizes left by the stepwise changes
                // in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    RecyclerView.ViewHolder holder = DiscoverFragment.this.recyclerView.findViewHolderForLayoutPosition(layoutManager.findFirstVisibleItemPosition());
                    if (holder != null && holder instanceof MyAdapter.ViewHolder) {

                        DiscoverTag discoverTag = items.get(layoutManager.findFirstVisibleItemPosition()).getDiscoverTag();
                        MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) holder;

                        vh.setMax(discoverTag);
                    }

                    holder = DiscoverFragment.this.recyclerView.findViewHolderForLayoutPosition(layoutManager.findFirstVisibleItemPosition() + 1);

                    if (holder != null && holder instanceof MyAdapter.ViewHolder) {
                        MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) holder;
                        DiscoverTag discoverTag = items.get(layoutManager.findFirstVisibleItemPosition() + 1).getDiscoverTag();
                        vh.setNormal(discoverTag);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Four roles: the first partly visible card shrinks, the first fully visible card
                // grows, the card after it and the last visible card are forced to normal.
                firstHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.findFirstVisibleItemPosition());
                secondHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                thirdHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.findFirstCompletelyVisibleItemPosition()+1);
                lastHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.findLastVisibleItemPosition());


                // The item scrolling out shrinks towards the normal size
                if (firstHolder != null && firstHolder instanceof MyAdapter.ViewHolder) {
                    MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) firstHolder;
                    DiscoverTag discoverTag = items.get(layoutManager.findFirstVisibleItemPosition()).getDiscoverTag();
                    // A step is applied only if the new height stays within [itemNormalHeight,
                    // itemMaxHeight]. Example: height 400, dy 30, range 200 to 400 gives 370,
                    // which is applied. The value is written both to the DiscoverTag and to the
                    // view, so the state stays with the data item.
                    if (vh.itemView.getLayoutParams().height - dy <= itemMaxHeight
                            && vh.itemView.getLayoutParams().height - dy >= itemNormalHeight) {
                        discoverTag.setItem_height(vh.itemView.getLayoutParams().height - dy);
                        vh.setItemViewHeight(vh.itemView.getLayoutParams().height - dy);

                        // Changes scale with dy divided by itemNormalHeight, not by the height
                        // range. Example: maskAlphaDelta 0.4, dy 30 and itemNormalHeight 200 lower
                        // the alpha by 0.06.
                        discoverTag.setMark_alpha(vh.mark.getAlpha() - (dy * maskAlphaDelta) / itemNormalHeight);
                        vh.setMarkAlpha(vh.mark.getAlpha() - (dy * maskAlphaDelta) / itemNormalHeight);

                        discoverTag.setTitle_alpha(vh.title.getAlpha() - (dy * textAlphaDelta) / itemNormalHeight);
                        vh.setTitleAlpha(vh.title.getAlpha() - (dy * textAlphaDelta) / itemNormalHeight);

                        discoverTag.setText_size(vh.text.getTextSize() - (dy * fontSizeDelta) / itemNormalHeight);
                        vh.setTextSize(vh.text.getTextSize() - (dy * fontSizeDelta) / itemNormalHeight);
                    }
                    if (vh.itemView.getLayoutParams().height - dy >= itemMaxHeight) {
                    }
                    // A step that would reach or pass the normal height snaps the card straight to
                    // normal instead of shrinking it further.
                    if (vh.itemView.getLayoutParams().height - dy <= itemNormalHeight) {
                        vh.setNormal(discoverTag);

                    }
                }

                // The first fully visible item grows towards the max size
                if (secondHolder != null && secondHolder instanceof MyAdapter.ViewHolder) {
                    MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) secondHolder;
                    // Mirrors the shrink step with +dy, so a negative dy while scrolling back up
                    // shrinks this card again within the same bounds.
                    if (vh.itemView.getLayoutParams().height + dy <= itemMaxHeight
                            && vh.itemView.getLayoutParams().height + dy >= itemNormalHeight) {
                        DiscoverTag discoverTag = items.get(layoutManager.findFirstCompletelyVisibleItemPosition()).getDiscoverTag();
                        discoverTag.setItem_height(vh.itemView.getLayoutParams().height + dy);
                        vh.setItemViewHeight(vh.itemView.getLayoutParams().height + dy);

                        discoverTag.setMark_alpha(vh.mark.getAlpha() + (dy * maskAlphaDelta) / itemNormalHeight);
                        vh.setMarkAlpha(vh.mark.getAlpha() + (dy * maskAlphaDelta) / itemNormalHeight);

                        discoverTag.setTitle_alpha(vh.title.getAlpha() + (dy * textAlphaDelta) / itemNormalHeight);
                        vh.setTitleAlpha(vh.title.getAlpha() + (dy * textAlphaDelta) / itemNormalHeight);

                        discoverTag.setText_size(vh.text.getTextSize() + (dy * fontSizeDelta) / itemNormalHeight);
                        vh.setTextSize(vh.text.getTextSize() + (dy * fontSizeDelta) / itemNormalHeight);
                    }
                }

                // Keeps the card just below the growing one at normal size, so a card that has
                // scrolled up into the growing slot starts from normal.
                if (thirdHolder != null && thirdHolder instanceof MyAdapter.ViewHolder) {
                    MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) thirdHolder;
                    DiscoverTag discoverTag = items.get(layoutManager.findFirstCompletelyVisibleItemPosition()+1).getDiscoverTag();
                    vh.setNormal(discoverTag);
                }

                if (lastHolder != null && lastHolder instanceof MyAdapter.ViewHolder) {
                    MyAdapter.ViewHolder vh = (MyAdapter.ViewHolder) lastHolder;
                    DiscoverTag discoverTag = items.get(layoutManager.findLastVisibleItemPosition()).getDiscoverTag();
                    vh.setNormal(discoverTag);
                }



                // getItemCount includes footers. Example: 10 items and 2 footers give 12, so the
                // next page loads once the last visible position reaches 10 while scrolling down.
                if (layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 2) && dy > 0 && !loading) {
                    if (loading) {
                        ToastUtil.show(MainApp.getInstance(), "Loading");
                    } else {
                        // The page number moves forward before the request; onError moves it back
                        // if that request fails.
                        page++;
                        loadDetails();
                    }
                }
            }
        });
    }


    /**
     * Null city, cityPinyin and cityCode are sent as empty strings, while country is passed as is.
     * Coordinates are sent even when they are 0.0.
     */
    final void loadDetails() {
        loading = true;
        bind(httpClient.getDetails(page + "", latitude+"", longitude+"", country, city == null ? "":city, cityPinyin == null ?  "":cityPinyin, cityCode == null ? "":cityCode), new ActionRespone() {
            public void handleResult(DiscoverMain response) {
                loading = false;
                // Ends the pull-to-refresh header after any reply, including page loads started by
                // scrolling.
                refreshLayout.refreshComplete();

                // An empty page marks the end of the feed: the wheel is hidden and moreText is
                // shown.
                if (response.getList().size() != 0) {
                    progressWheel.setVisibility(View.VISIBLE);
                    moreText.setVisibility(View.GONE);
                    // Page 1 replaces the list and becomes the cached copy used as fallback when a
                    // request fails.
                    if (page == 1) {
                        adapter.setFirst(true);
                        CacheUtil.saveList(mContext.getApplicationContext(), response.getList(), "DISCOVERCACHE");
                        items.clear();
                    }
                    items.addAll(response.getList());

                    // loadCity runs after every non-empty page and refreshes hasPlaces for the
                    // city in the reply.
                    cityName = response.getCity2Dto().getCityCName();
                    cityId = response.getCity2Dto().getCityId();
                    loadCity(cityId);
                    // The card needs a real city id (not "0" or empty) and a stored location. The
                    // saved city must also differ from the current one, and the click callback or
                    // onDestroy sets it equal.
                    if(!cityId.equals("0") && !cityId.equals("") && location != null) {
                        if (!PreferencesHelper.getSavedCity(mContext).equals(city)) {
                            // Insert a city card as the second item
                            if (response.getPlaceListDto() != null && !placeAdded) {
                                DiscoverMain.ListEntity item = new DiscoverMain.ListEntity();
                                item.setTitle(response.getCity2Dto().getCityCName());
                                item.setSubtitle(response.getCity2Dto().getCityEName());
                                item.setContentId(response.getCity2Dto().getCityId());
                                item.setContentType("5");
                                if (response.getPlaceListDto().getCoverImgUrl() != null) {
                                    item.setImgUrl(response.getPlaceListDto().getCoverImgUrl());
                                } else {
                                    item.setImgUrl("");
                                }
                                // cityEntity exists only when initData found a stored location. It
                                // is filled from the reply and persisted.
                                if (cityEntity != null) {
                                    cityEntity.setCityEName(response.getCity2Dto().getCityEName());
                                    cityEntity.setCityCName(response.getCity2Dto().getCityCName());
                                    cityEntity.setCityId(response.getPlaceListDto().getCityId());
                                    cityEntity.setCoverImgUrl(response.getPlaceListDto().getCoverImgUrl());
                                    cityEntity.setCoverSmallImgUrl(response.getPlaceListDto().getCoverSmallImgUrl());
                                    PreferencesHelper.saveCityEntity(MainApp.getInstance(), cityEntity);
                                }
                                // Index 1 is where the click callback reads the card, via
                                // items.get(1).
                                items.add(1, item);
                                placeAdded = true;
                            } else if(page == 1){
                                DiscoverMain.ListEntity item = new DiscoverMain.ListEntity();
                                item.setTitle(city);
                                item.setSubtitle("");
                                item.setContentId("");
                                item.setContentType("5");
                                items.add(1, item);
                                placeAdded = true;
                            }
                        }
                    }

                    placeView.setText(cityName);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);

                } else {
                    moreText.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.INVISIBLE);
                }
                loading = false;
            }

            @Override
            public void onError(Errors errors) {
                // Clears the paging guard and stops the refresh header before falling back. The
                // toast is skipped while the fragment is hidden.
                loading = false;
                refreshLayout.refreshComplete();
                if(!isHidden()){
                    ToastUtil.show(getActivity(), R.string.server_error);
                }

                List<DiscoverMain.ListEntity> discoverList = CacheUtil.loadList(MainApp.getInstance(), "DISCOVERCACHE");
                // Only a failed first page is replaced with the cached copy; on later pages the
                // loaded items stay as they are.
                if (discoverList != null && page == 1) {
                    items.clear();
                    items.addAll(CacheUtil.loadList(MainApp.getInstance(), "DISCOVERCACHE"));
                    adapter.notifyDataSetChanged();
                }
                // Moves back the increment made in onScrolled, so the next scroll asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((DiscoverMain) o);
            }
        });
    }

    /**
     * Returns null until newInstance has run.
     */
    public static DiscoverFragment getInstance() {
        return instance;
    }

    @Override
    public void onLocationReceived(MapLocation mapLocation) {
        latitude = mapLocation.getLatitude();
        longitude = mapLocation.getLongitude();
        city = mapLocation.getCity();
        cityCode = mapLocation.getCityCode();
        if (latitude != 0.0 && longitude != 0.0 && !StrUtils.isBlank(city)) {
            // Tokens of type 2 contribute their target, all others their source text. The joined
            // string is lowercased before use in requests.
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(city);
            StringBuilder sb = new StringBuilder();
            if (tokens != null && tokens.size() > 0) {
                for (HanziToPinyin.Token token : tokens) {
                    // 2 marks a pinyin token
                    if (token.type == 2) {
                        sb.append(token.target);
                    } else {
                        sb.append(token.source);
                    }
                }
            }
            cityPinyin = sb.toString().toLowerCase();
            country = mapLocation.getCountry();
        }
    }

    /**
     * Requests city details with the current page and a size of "10". Only whether the place list
     * is non-empty is kept, as hasPlaces.
     */
    public void loadCity(final String id) {
        bind(httpClient.city(id, page + "", "10", latitude + "", longitude + "",country, city, cityPinyin), new ActionRespone() {
            public void handleResponse(CityDetailResponse response) {
                if(response.getPlace().getList() != null && response.getPlace().getList().size() != 0){
                    hasPlaces = true;
                }else{
                    hasPlaces = false;
                }
            }

            @Override
            public void onError(Errors errors) {
                // Example: failures with retryCount 0, 1 and 2 each retry. The fourth failure, at
                // 3, stops.
                if (retryCount < 3) {
                    loadCity(id);
                }
                retryCount++;
                // Each failure sets hasPlaces to false until a later success sets it again.
                hasPlaces = false;
            }

            @Override
            public void onNext(Object o) {
                handleResponse((CityDetailResponse) o);
            }
        });
    }

    /**
     * A stored location is used only when both coordinates are non-zero; otherwise RequestLocationService is
     * bound to request a fix. With no stored location, neither happens.
     */
    public void initData() {
        // With no stored location, the coordinates keep their defaults and no service is bound.
        location = LocationHelper.getLocation(MainApp.getInstance());
        if (location != null) {
            cityEntity = new MapCityEntity();

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            city = location.getCity();
            cityCode = location.getCityCode();
            // With a valid fix but a blank city, cityPinyin and country stay unset and are sent as
            // they are.
            if (latitude != 0.0 && longitude != 0.0) {
                if (!StrUtils.isBlank(city)) {
                    ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(city);
                    StringBuilder sb = new StringBuilder();
                    if (tokens != null && tokens.size() > 0) {
                        for (HanziToPinyin.Token token : tokens) {
                            // 2 marks a pinyin token
                            if (token.type == 2) {
                                sb.append(token.target);
                            } else {
                                sb.append(token.source);
                            }
                        }
                    }
                    cityPinyin = sb.toString().toLowerCase();
                    country = location.getCountry();

                }
            } else {
                // Once connected, registers this fragment as the listener and asks for a fix,
                // which arrives through onLocationReceived.
                locationConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        coreService = ((RequestLocationService.RequestLocationServiceBinder) service).getService();
                        coreService.setOnActionListener(DiscoverFragment.this);
                        coreService.requestLocation();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        coreService.setOnActionListener(null);
                        coreService = null;
                    }
                };
                // BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds it through
                // locationConnection.
                getActivity().bindService(new Intent(mContext, RequestLocationService.class), locationConnection, Context.BIND_AUTO_CREATE);
            }
        }
        WaveHeader header = new WaveHeader(mContext);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting placeAdded lets the refreshed first page insert the city card again.
                page = 1;
                placeAdded = false;
                loadDetails();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);

            }
        });
        // Runs before the provider subscription below, so adapter exists by the time onNext
        // notifies it.
        setupViews();

        // The first network page is requested from onComplete, or from onError if the provider
        // fails.
        RxDataProvider.loadDiscoverList(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscoverMain.ListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Whether the provider finishes or fails, the first network page is then
                        // requested from page 1.
                        page = 1;
                        loadDetails();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        page = 1;
                        loadDetails();
                    }

                    @Override
                    public void onNext(List<DiscoverMain.ListEntity> o) {
                        List<DiscoverMain.ListEntity> list = o;

                        if (list != null && list.size() > 0) {
                            items.addAll(CacheUtil.loadList(mContext.getApplicationContext(), "DISCOVERCACHE"));

                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        placeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a click event through TCAgent before opening city selection.
                TCAgent.onEvent(mContext, "发现", "左上角城市");
                CityActivity.launch(getActivity(), 1);
            }
        });

    }

    void openCollection() {
        // Opens the collection screen without checking for a logged-in user, unlike openSearch.
        TCAgent.onEvent(mContext, "发现首页", "收藏");
        Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
        startActivity(intent);
    }

    void openSearch() {
        // Search needs a logged-in user; without one, the login prompt is shown instead.
        if(UserHelper.getInstance().getUser() == null){
            showLoginDialog();
        }else{
            Intent intent = new Intent(getActivity(), DiscoverSearchActivity.class);
            TCAgent.onEvent(mContext, "发现首页", "搜索");
            getActivity().startActivity(intent);
        }


    }
    /**
     * The positive button opens LoginActivity; the negative button only dismisses the dialog.
     */
    public void showLoginDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.tips));

        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    /**
     * Cached entries are shown before any network reply. needCacheLoad is cleared only when a
     * cache exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needCacheLoad) {
            List<DiscoverMain.ListEntity> list = CacheUtil.loadList(MainApp.getInstance(), "DISCOVERCACHE");
            if(list != null){
                items.addAll(CacheUtil.loadList(mContext.getApplicationContext(), "DISCOVERCACHE"));
                needCacheLoad = false;
            }

        }

        // Runs on every onActivityCreated, after any cached entries are in items.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.discover_fragment, container, false);
        // Views are bound here, before onActivityCreated calls initData, which uses refreshLayout,
        // recyclerView and placeView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens only if initData bound the service. The listener is also cleared so no
        // location update reaches this fragment after it is gone.
        if (locationConnection != null) {
            getActivity().unbindService(locationConnection);
        }

        if (coreService != null) {
            coreService.setOnActionListener(null);
        }
        // Storing the current city means the city card is inserted next time only if the located
        // city has changed.
        if (!PreferencesHelper.getSavedCity(mContext).equals(city)) {
            PreferencesHelper.saveCity(mContext, city);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the keyboard whenever the fragment is shown or hidden, and again in onResume.
        SoftInputUtil.hideKeyBoard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SoftInputUtil.hideKeyBoard(getActivity());

    }
}
