/*
 * Runs the city picker of the discover section: a scrolling list of cities under index headers, a
 * parallax cover image, an alphabet blade that jumps to a group, and a search box that swaps the
 * list for server results. initViews wires every view and listener, then getAbroadData loads the
 * index for the current scope (all or abroad). applyIndexResponse refills navigateList, rebuilds
 * the letter-to-position map and rebuilds the hot-city sections inside the list header. Picking a
 * city from the lists, the grids or the current-city labels records it in a recent history of up
 * to six entries, kept through CacheUtil, and opens LocationCardActivity. Scroll callbacks feed
 * updateHeaderParallax, which only moves views once the first global layout has set layoutReady.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.AbroadAdapter;
import cc.zenrirex.app.adapter.discover.AbroadSearchAdapter;
import cc.zenrirex.app.adapter.discover.HotCityGridAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.discover.AbroadEntity;
import cc.zenrirex.app.model.discover.AbroadIndexResponse;
import cc.zenrirex.app.model.discover.CitySearchResponse;
import cc.zenrirex.app.model.discover.MapCityEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.CityBladeView;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.MyGridView;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 城市选择列表
 */
public class CityActivity extends RxCoreActivity implements TextWatcher, ObservableScrollViewCallbacks {

    /**
     * Starts the picker with startActivityForResult, so the caller receives onActivityResult under
     * requestCode when this activity finishes.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Pixel height of the flexible cover area, read from dimens in initViews; the first spacer
     * header is this minus 38dp, and both translation methods measure against it.
     */
    protected int headerHeight;
    /**
     * Pixel distance the list background is shifted up, as a negative translation, once the scroll
     * passes headerHeight.
     */
    protected int intersectionHeight;
    protected View headerView, headerBar, listBackground;
    protected LinearLayout hotCityContainer;

    /**
     * Last known location from LocationHelper; its coordinates go with each index request and its
     * city name is the first label shown in the top city text.
     */
    private MapLocation currentLocation;
    /**
     * Recent picks, newest first, at most six; loaded from cache in initViews and shown as the
     * first hot-city section.
     */
    private List<AbroadEntity> searchHistory;
    private View headBg;

    @BindView(R.id.scroll_list)
    ObservableListView scrollListView;
    @BindView(R.id.search_list)
    ListView searchListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    ImageView coverImage;
    @BindView(R.id.city_bladeview)
    CityBladeView bladeView;
    @BindView(R.id.city_delete)
    ImageView deleteButton;
    @BindView(R.id.edit)
    EditText searchEdit;
    @BindView(R.id.allAbroad)
    TextView allAbroadText;
    @BindView(R.id.top_city)
    TextView topCityText;
    @BindView(R.id.foreignAbroad)
    TextView foreignAbroadText;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    protected LinearLayout headView;
    TextView gpsLocationText;
    TextView gpsTopText;
    AbroadAdapter adapter;
    /**
     * Shared with adapter: applyIndexResponse clears and refills this same instance, so the
     * adapter only needs notifyDataSetChanged.
     */
    List<AbroadEntity> navigateList = new ArrayList<AbroadEntity>();
    /**
     * Shared the same way with searchAdapter; search replaces its contents only when a non-empty
     * result arrives.
     */
    List<AbroadEntity> searchResults = new ArrayList<AbroadEntity>();
    MapCityEntity currentCity;
    AbroadSearchAdapter searchAdapter;
    /**
     * Null until the first index response, so blade taps before then do nothing.
     */
    Map<String, Integer> groupPositions;
    private AbroadIndexResponse indexResponse;
    /**
     * Only read in this class, so every search asks for page 1.
     */
    private int page = 1;
    String searchKeyword;
    /**
     * Sent as a string with each index request; the tab listeners change it only on an actual
     * switch.
     */
    int scope = 0;//0全部，1海外

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // Views must be bound before initViews, which uses them straight away.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Set by the first global layout callback; until then updateHeaderParallax ignores scroll
     * events, so translations only start after the list has been laid out.
     */
    boolean layoutReady;

    /**
     * Moves the city to the front, first removing an earlier equal entry (equality is
     * AbroadEntity.equals), then drops index 6 so at most six remain. Example: history [A, B, C,
     * D, E, F] plus G gives [G, A, B, C, D, E]; plus C instead gives [C, A, B, D, E, F]. The
     * on-screen history section is not rebuilt here; it changes on the next applyIndexResponse.
     */
    private void saveSearchHistory(AbroadEntity cityEntity) {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        if (searchHistory.contains(cityEntity)) {
            searchHistory.remove(cityEntity);
        }
        searchHistory.add(0, cityEntity);
        if (searchHistory.size() > 6) {
            searchHistory.remove(6);
        }
        // Written on every change, under the same key initViews loads from.
        CacheUtil.saveList(mContext, searchHistory, "DISCOVER_SEARCH_CITY");
    }

    /**
     * 添加头布局内容
     */
    private void applyIndexResponse(AbroadIndexResponse response) {
        // Kept so rebuildHotSections can read the nearby, domestic and abroad lists.
        indexResponse = response;

        navigateList.clear();
        navigateList.addAll(response.getNavigateList());
        // groupPositions maps each group header to i + 3, where i is the index of the first city
        // carrying that header. The value goes straight to ListView.setSelection, whose positions
        // count the header views added in initViews. Example: headers [a, a, b] give {a: 3, b: 5}.
        // A header that appears again after another group overwrites its earlier position.
        groupPositions = new HashMap<>();
        for (int i = 0; i < navigateList.size(); i++) {
            String currentGroupHeader = navigateList.get(i).getGroupHeader();
            int pre = i - 1;
            String preGroupHeader = pre >= 0 ? navigateList.get(pre).getGroupHeader() : " ";
            if (!preGroupHeader.equals(currentGroupHeader)) {
                String key = navigateList.get(i).getGroupHeader();
                groupPositions.put(key, i + 3);
            }
        }

        // The rebuild also re-reads searchHistory, so picks made since the last load show up now.
        rebuildHotSections();
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加城市列表块
     */
    private void addCitySection(final String title, List<AbroadEntity> cityList) {
        // Appends one section to hotCityContainer: an 11sp grey title followed by a three-column
        // grid of the given cities; sections stack in the order they are added.
        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextColor(getResources().getColor(R.color.greyish));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.topMargin = LocalDisplay.dp2px(8);
        titleLP.bottomMargin = LocalDisplay.dp2px(5);
        hotCityContainer.addView(titleText, titleLP);

        MyGridView gridView = new MyGridView(this);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing((int) getResources().getDimension(R.dimen.hot_city_space));
        gridView.setHorizontalSpacing((int) getResources().getDimension(R.dimen.hot_city_space));
        gridView.setAdapter(new HotCityGridAdapter(this, cityList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A grid tap records the city, logs the section title as the event label and opens
                // its card; unlike the current-city labels, it leaves the picker open.
                AbroadEntity cityEntity = (AbroadEntity) adapterView.getItemAtPosition(position);
                saveSearchHistory(cityEntity);
                TCAgent.onEvent(mContext, "发现选择城市页", title);
                LocationCardActivity.start((Activity) mContext, cityEntity.getCityId());
            }
        });
        LinearLayout.LayoutParams gridLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hotCityContainer.addView(gridView, gridLP);
    }

    /**
     * 打开城市名片
     *
     * @param entity
     */
    private void openCityCard(AbroadEntity entity) {
        // Null entries are ignored; both list click paths and the random pick go through here.
        if (entity != null) {
            LocationCardActivity.start((Activity) mContext, entity.getCityId());
        }
    }

    /**
     * 打开随机城市
     */
    final void openRandomCity() {
        if (navigateList != null && navigateList.size() > 0) {
            Random random = new Random();
            // nextInt(size) yields 0 to size - 1, so any loaded city can come up; with an empty
            // list nothing opens, and a random pick is never added to history.
            int index = random.nextInt(navigateList.size());
            if (index < navigateList.size()) {
                openCityCard(navigateList.get(index));
            }
        }
    }

    /**
     * 更新tab状态
     */
    final void updateScopeTabs() {
        // Scope 0 darkens the all tab and fades the abroad tab; any other value does the reverse.
        if (scope == 0) {
            allAbroadText.setTextColor(getResources().getColor(R.color.darkBlack));
            foreignAbroadText.setTextColor(getResources().getColor(R.color.darkBlack25));
        } else {
            allAbroadText.setTextColor(getResources().getColor(R.color.darkBlack25));
            foreignAbroadText.setTextColor(getResources().getColor(R.color.darkBlack));
        }
    }

    private void rebuildHotSections(){
        // Cleared first so each response replaces the sections rather than stacking new ones under
        // the old ones.
        hotCityContainer.removeAllViews();
        //搜索历史
        if(searchHistory != null && searchHistory.size() > 0){
            addCitySection(getString(R.string.search_text_history), searchHistory);
        }
        // Sections appear in a fixed order: history, nearby, domestic, abroad. Each is skipped
        // when null or empty, and a 1dp divider closes the block every time.
        if(indexResponse != null) {
            //附近
            if (indexResponse.getNearby() != null && indexResponse.getNearby().size() > 0) {
                addCitySection(getString(R.string.search_nearby_city), indexResponse.getNearby());
            }
            //国内
            if (indexResponse.getDomestic() != null && indexResponse.getDomestic().size() > 0) {
                addCitySection(getString(R.string.search_domestic_city), indexResponse.getDomestic());
            }
            //海外
            if (indexResponse.getAbroad() != null && indexResponse.getAbroad().size() > 0) {
                addCitySection(getString(R.string.search_abroad_city), indexResponse.getAbroad());
            }
        }

        //分割线
        View dividerView = new View(this);
        dividerView.setBackgroundColor(getResources().getColor(R.color.black10));
        dividerView.setBackgroundColor(getResources().getColor(R.color.black10));
        LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(1));
        dividerLP.topMargin = LocalDisplay.dp2px(15);
        dividerLP.bottomMargin = LocalDisplay.dp2px(5);
        hotCityContainer.addView(dividerView, dividerLP);
    }

    /**
     * 绑定当前定位城市
     */
    private void bindCurrentCity(){
        // currentCity comes from stored preferences, while the top label first takes the
        // location's city name, or the shanghai string when that name is blank.
        this.currentCity = PreferencesHelper.getLocationCity(mContext);
        topCityText.setText(StrUtils.isBlank(currentLocation.getCity()) ? mContext.getString(R.string.shanghai) : currentLocation.getCity());
        // A stored city name turns on the GPS labels, puts the name on both labels and loads its
        // cover image; click handlers are attached only in this branch.
        if (!StrUtils.isBlank(currentCity.getCityCName())) {
            gpsTopText.setVisibility(View.VISIBLE);
            gpsLocationText.setVisibility(View.VISIBLE);
            gpsLocationText.setText(currentCity.getCityCName());
            topCityText.setText(currentCity.getCityCName());

            ImageLoader.getInstance().displayImage(currentCity.getCoverImgUrl(), coverImage,
                    (ImageLoadTool.AlbumOtions));

            topCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentCity != null && !StrUtils.isBlank(currentCity.getCityCName())) {
                        // The city is copied into an AbroadEntity so it can join the history list;
                        // then its card opens and the picker closes.
                        AbroadEntity entity = new AbroadEntity();
                        entity.setCityId(currentCity.getCityId());
                        entity.setCityCName(currentCity.getCityCName());
                        entity.setCityEName(currentCity.getCityEName());
                        saveSearchHistory(entity);
                        LocationCardActivity.start((Activity) mContext, currentCity.getCityId());
                        finish();
                    }
                }
            });
            gpsLocationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentCity != null && !StrUtils.isBlank(currentCity.getCityCName())) {
                        AbroadEntity entity = new AbroadEntity();
                        entity.setCityId(currentCity.getCityId());
                        entity.setCityCName(currentCity.getCityCName());
                        entity.setCityEName(currentCity.getCityEName());
                        saveSearchHistory(entity);
                        TCAgent.onEvent(mContext, "发现选择城市页", "GPS定位");
                        LocationCardActivity.start((Activity) mContext, currentCity.getCityId());
                        finish();
                    }
                }
            });
        } else {
            gpsTopText.setVisibility(View.GONE);
            gpsLocationText.setVisibility(View.GONE);
            // Without a stored name the GPS labels hide and currentCity is filled with fixed
            // values; the top label keeps the text set above and gets no click handler.
            currentCity.setCityId("147");
            currentCity.setCityCName("上海");
            currentCity.setCityEName("shang hai");
        }
    }

    private void getData() {
        // Binds the adapter to navigateList, which is still empty here; data arrives later through
        // applyIndexResponse. Runs only after initViews has added the three headers.
        adapter = new AbroadAdapter(mContext, navigateList);
        scrollListView.setAdapter(adapter);
    }

    protected float computeImageTranslation(int scrollY) {
        // Follows the scroll one to one while headerHeight - scrollY is zero or more, and
        // otherwise jumps to -intersectionHeight. Example with headerHeight 300 and
        // intersectionHeight 40: scrollY 120 gives 180, scrollY 300 gives 0, scrollY 301 gives
        // -40.
        int translationScope = 0 - intersectionHeight;
        return -scrollY + headerHeight >= 0 ? -scrollY + headerHeight : translationScope;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    public void initViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
        // headView is inflated first because bindCurrentCity writes into its GPS labels and
        // rebuildHotSections fills its hot-city container.
        headView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.view_city_head, null);
        gpsLocationText = (TextView) headView.findViewById(R.id.gps_location);
        gpsTopText = (TextView) headView.findViewById(R.id.gps_top);
        hotCityContainer = (LinearLayout)headView.findViewById(R.id.city_hot_list);

        //获取当前定位地址
        currentLocation = LocationHelper.getLocation(mContext);
        //读取定位搜素缓存
        searchHistory = CacheUtil.loadList(mContext, "DISCOVER_SEARCH_CITY");
        // Needs currentLocation and the header views, so it must come after the two loads above.
        bindCurrentCity();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(mContext, "发现选择城市页", "X");
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        intersectionHeight = getResources().getDimensionPixelSize(R.dimen.intersection_height);
        headBg = findViewById(R.id.head_bg);
        headerView = findViewById(R.id.header);
        headerBar = findViewById(R.id.header_bar);
        listBackground = findViewById(R.id.list_background);
        scrollListView.setScrollViewCallbacks(this);
        // Three headers go in this order: a spacer of headerHeight minus 38dp, a 38dp spacer, then
        // headView. List items therefore start at position 3, and position 1 is the 38dp spacer.
        // They are added before setAdapter in getData, which ListView requires on older Android
        // releases.
        addHeaderSpace(scrollListView, headerHeight - LocalDisplay.dp2px(38));
        addHeaderSpace(scrollListView, LocalDisplay.dp2px(38));
        scrollListView.addHeaderView(headView);
        getData();
        bladeView.setOnItemClickListener(new CityBladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // Blade letters are lowercased before lookup, so they only match group headers
                // stored in lower case, and unknown letters do nothing. scrollOffset is reset so
                // later scroll events are not measured against an old overscroll.
                if (groupPositions != null) {
                    if (groupPositions.get(s.toLowerCase()) != null) {
                        if (groupPositions.get(s.toLowerCase()) != null) {
                            scrollOffset = 0;
                            scrollListView.setSelection(groupPositions.get(s.toLowerCase()));
                        }
                    }
                }

            }
        });
        // Runs after layout, so the first parallax pass uses real view sizes and the current
        // scroll position.
        ScrollUtils.addOnGlobalLayoutListener(scrollListView, new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
                updateHeaderParallax(scrollListView.getCurrentScrollY(), false);
            }
        });

        searchAdapter = new AbroadSearchAdapter(mContext, searchResults);
        searchListView.setAdapter(searchAdapter);

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the first spacer is still partly on screen, jumps to position 1 (the 38dp
                // spacer) so the search bar reaches the top before typing.
                if (scrollListView.getCurrentScrollY()
                        < (headerHeight - LocalDisplay.dp2px(38))) {
                    scrollListView.setSelection(1);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also runs the blank branch of the watcher below.
                searchEdit.setText("");
                searchListView.setVisibility(View.GONE);
                scrollListView.setVisibility(View.VISIBLE);
                bladeView.setVisibility(View.VISIBLE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (scrollListView.getCurrentScrollY()
                        < (headerHeight - LocalDisplay.dp2px(38))) {
                    scrollListView.setSelection(1);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only switches views; the request is sent from the IME send action.
                // Non-blank text shows the search state and hides the main list with INVISIBLE,
                // which keeps its layout and scroll position; blank text brings back the list and
                // blade.
                if (!StrUtils.isBlank(s.toString())) {
                    multiStateView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.VISIBLE);
                    scrollListView.setVisibility(View.INVISIBLE);
                    bladeView.setVisibility(View.GONE);
                } else {
                    multiStateView.setVisibility(View.GONE);
                    scrollListView.setVisibility(View.VISIBLE);
                    bladeView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the send action runs a search and is consumed; other actions return false
                // so the editor handles them.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    TCAgent.onEvent(mContext, "发现选择城市页", "搜索");
                    SoftInputUtil.hideKeyBoard((Activity) mContext);
                    search(searchEdit.getText().toString().trim());
                    result = true;
                }
                return result;
            }
        });
        updateScopeTabs();
        getAbroadData();
        allAbroadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads only on a real switch, so tapping the active tab does not fetch again.
                if (scope == 1) {
                    scope = 0;
                    TCAgent.onEvent(mContext, "发现选择城市页", "全部");
                    updateScopeTabs();
                    getAbroadData();
                }
            }
        });
        foreignAbroadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scope == 0) {
                    scope = 1;
                    TCAgent.onEvent(mContext, "发现选择城市页", "海外");
                    updateScopeTabs();
                    getAbroadData();
                }
            }
        });
        scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows added with addHeaderView(View) carry null data, so taps on the
                // spacers or headView return here.
                AbroadEntity cityEntity = (AbroadEntity) parent.getItemAtPosition(position);
                if (cityEntity == null) {
                    return;
                }
                saveSearchHistory(cityEntity);
                TCAgent.onEvent(mContext, "发现选择城市页", "选择城市" + cityEntity.getCityCName());
                openCityCard(cityEntity);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no headers, so each position maps straight to an entry of
                // searchResults.
                AbroadEntity cityEntity = (AbroadEntity) parent.getItemAtPosition(position);
                TCAgent.onEvent(mContext, "发现选择城市页", "点击搜索城市" + cityEntity.getCityCName());
                saveSearchHistory(cityEntity);
                openCityCard(cityEntity);
            }
        });

        // The empty-state button opens a random city from the loaded index.
        multiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.guangguang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRandomCity();
            }
        });
    }

    /**
     * Most negative scrollY seen so far, or 0; subtracting it stops the parallax input from
     * dropping below zero during overscroll.
     */
    int scrollOffset = 0;

    protected void updateHeaderParallax(int scrollY, boolean animated) {
        if (layoutReady) {
            // The cover background moves at half the scroll speed with integer division: scrollY
            // 101 moves it up 50 pixels.
            ViewHelper.setTranslationY(headBg, -scrollY / 2);
            ViewHelper.setTranslationY(headerView, computeTitleTranslation(scrollY));
            ViewHelper.setTranslationY(listBackground, computeImageTranslation(scrollY));
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Example: scrollY -20 sets scrollOffset to -20 and passes 0; a later scrollY 100 passes
        // 120 until a blade tap resets the offset.
        if (scrollY < 0 && scrollY < scrollOffset) {
            scrollOffset = scrollY;
        }
        updateHeaderParallax(scrollY - scrollOffset, true);
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Every call adds one header and shifts all item positions by one. The i + 3 offset in
     * applyIndexResponse and setSelection(1) depend on how many headers are added and in what
     * order.
     */
    protected void addHeaderSpace(ListView scrollListView, int headerHeight) {
        addHeaderSpace(scrollListView, headerHeight, 100);
    }

    protected void addHeaderSpace(ListView scrollListView, int headerHeight, int backgroundColor) {
        View header = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
        header.setLayoutParams(lp);
        // Both the layout params and the minimum height are set to headerHeight, so the spacer
        // keeps that height.
        header.setMinimumHeight(headerHeight);
        header.setClickable(true);
        addHeaderView(scrollListView, header, backgroundColor);
    }

    protected void addHeaderView(ListView scrollListView, View headerView, int backgroundColor) {
        scrollListView.addHeaderView(headerView);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        L.debug("scrollState" + scrollState.toString());
    }

    public void search(String s) {
        // The keyword is stored so the error view's retry can repeat the same search; a blank
        // keyword sends nothing.
        searchKeyword = s;
        if (!StrUtils.isBlank(searchKeyword)) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);

            bind(httpClient.city_search(searchKeyword.toString().trim(), "" + page), new ActionRespone() {
                public void handleResponse(CitySearchResponse response) {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    // Results are replaced only when the list is non-empty; an empty reply shows
                    // the empty state and leaves the old results in searchResults.
                    if (response.getList().size() > 0) {
                        searchResults.clear();
                        searchResults.addAll(response.getList());
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                }

                @Override
                public void onError(Errors errors) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    // The retry listener is set on each failure and reruns search with the stored
                    // keyword.
                    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    search(searchKeyword);
                                }
                            });
                }

                @Override
                public void onNext(Object o) {
                    // Casts the raw item and passes it to the typed handler.
                    handleResponse((CitySearchResponse) o);
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    protected float computeTitleTranslation(int scrollY) {
        int barHeight = headerBar.getHeight();
        // Keeps the header at headerHeight - 38dp - scrollY, never below zero. Example with
        // headerHeight 300 and 38dp as 76 pixels: scrollY 100 gives 124, scrollY 250 gives 0.
        float translationY =
                (-scrollY + headerHeight - LocalDisplay.dp2px(38) >= 0)
                        ? -scrollY + headerHeight - LocalDisplay.dp2px(38) : 0;
        return translationY;
    }

    public void getAbroadData() {
        // A blocking progress covers the screen until the reply or the error dismisses it.
        showBlockingCaneProgress(null);
        // Coordinates of exactly 0.0 are sent as empty strings; scope goes as "0" or "1".
        bind(httpClient.city("" + scope,
                currentLocation.getLatitude() != 0.0 ? "" + currentLocation.getLatitude() : "",
                currentLocation.getLongitude() != 0.0 ? "" + currentLocation.getLongitude() : ""), new ActionRespone() {
            public void handleResponse(AbroadIndexResponse response) {
                dismissBlockingProgress();
                applyIndexResponse(response);
            }

            @Override
            public void onError(Errors errors) {
                dismissBlockingProgress();
                // An error only shows a toast; navigateList and the header sections keep their
                // previous contents.
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((AbroadIndexResponse) o);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
}
