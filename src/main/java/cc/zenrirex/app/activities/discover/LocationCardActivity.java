/*
 * Shows the places of one content item as swipeable cards and loads them from the server 20 at a
 * time. Location and filter values come from the discover screen if it exists. A request is sent
 * on open and again each time the last card is selected while more places remain. Each response
 * goes through showCityDetail, which replaces or extends the shared card list before the pager is
 * told to rebuild. Shaking the device, or a change request from a card, jumps to a random card.
 * The accelerometer is registered only between onResume and onPause.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.LocCardFragment;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.discover.CityDataDao;
import cc.zenrirex.app.model.discover.CityDetailResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.discover.DiscoverFragment;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.discover.LocCardDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocationCardActivity extends RxCoreActivity implements SensorEventListener {

    ViewPager viewPager;

    TextView titleName;

    MultiStateView multiStateView;
    ViewStub guideStub;
    /**
     * Total place count reported by the last response; paging stops once the card list reaches it.
     */
    int totalCount;

    private MyPagerAdapter pagerAdapter;
    private CityDetailResponse cityDetail;
    private String contentId;

    private double latitude;
    private double longitude;
    private String searchKeyword;
    private String categoryId;
    private String cityCode;

    SensorManager sensorManager = null;
    Vibrator vibrator = null;
    private boolean shakeEnabled = false;
    /**
     * Page requested by the latest call to getCityData; page 1 replaces the card list, and later
     * pages append to it.
     */
    int pageNumber = 1;
    /**
     * Set while a request is in flight, so selecting the last card again cannot start a second
     * request for the same page.
     */
    private boolean loading = false;

    List<CityDataDao> cityList = new ArrayList<CityDataDao>();

    public static void start(Activity activity, String contentId) {
        Intent intent = new Intent(activity, LocationCardActivity.class);
        intent.putExtra("contentId", contentId);
        activity.startActivity(intent);
    }

    final void showCityDetail(CityDetailResponse cityDetail) {
        this.cityDetail = cityDetail;
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        titleName.setText(cityDetail.getCity().getCityCName());
        totalCount = cityDetail.getPlace().getTotal();
        // A first-page response clears earlier cards, so a retry from the error view does not
        // duplicate entries.
        if (pageNumber == 1) {
            cityList.clear();
        }
        if (cityDetail.getPlace().getList().size() > 0) {
            cityList.addAll(cityDetail.getPlace().getList());
            pagerAdapter.notifyDataSetChanged();
        }
        // The empty dialog appears only when nothing has been loaded at all, not when a later page
        // comes back empty.
        if (cityList.size() == 0) {
            showEmptyDialog();
        }
    }

    private void showEmptyDialog() {
        LocCardDialogFragment newFragment = new LocCardDialogFragment();
        newFragment.show(getFragmentManager(), "locCardEmpty");
    }

    /**
     * The guide stub is inflated only on the first visit; the preference is written before it is
     * shown, so it never appears twice.
     */
    private void showExploreGuide() {
        boolean isFirstOpenThis = PreferencesHelper.isExploreGuideFirst(mContext);
        if (isFirstOpenThis) {
            PreferencesHelper.setExploreGuideFirst(mContext);
            guideStub.setVisibility(View.VISIBLE);
            RelativeLayout guide = (RelativeLayout) findViewById(R.id.expore_place_guide);
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideStub.setVisibility(View.GONE);
                }
            });
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LocCardFragment v = null;
            // A null entry yields a null fragment; any other entry gets a card whose change
            // callback jumps to a random card.
            if (cityList.get(position) != null) {
                v = LocCardFragment.newInstance(cityList.get(position));
                v.setCallBack(new LocCardFragment.ChangeCallBack() {
                    @Override
                    public void onChange() {
                        showRandomCity();
                    }
                });
            }
            return v;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every card after notifyDataSetChanged, so
            // appended or replaced data is shown at once.
            return POSITION_NONE;
        }
    }

    final void showRandomCity() {
        Random rand = new Random();
        // nextInt needs a positive bound; both callers reach this only while cards are present.
        viewPager.setCurrentItem(rand.nextInt(cityList.size()));
    }

    final void getCityData() {
        loading = true;
        // Asks for page pageNumber with a page size of 20, plus the location and filter values
        // copied in onCreate.
        bind(httpClient.city(contentId, "" + pageNumber, "20",
                String.valueOf(latitude), String.valueOf(longitude), searchKeyword, categoryId, cityCode), new ActionRespone<CityDetailResponse>() {
                    @Override
                    public void onError(Errors error) {
                        loading = false;
                        // With no cards yet, the whole screen switches to its error state. After a
                        // failed later page the counter is rolled back, e.g. from 3 to 2, so
                        // reaching the last card again requests page 3 once more.
                        if (cityList.size() == 0) {
                            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else if (pageNumber > 1) {
                            pageNumber--;
                        }
                    }

                    @Override
                    public void onNext(CityDetailResponse cityDetail) {
                        loading = false;
                        handleResponse(cityDetail);
                    }

                    void handleResponse(CityDetailResponse cityDetail) {
                        showCityDetail(cityDetail);
                    }
                });
    }

    void goBack() {
        finish();
    }

    void openMap() {
        // The guard checks the latest response, then opens the map for the card now shown, using
        // its place id.
        if (cityDetail != null
                && cityDetail.getPlace().getList() != null
                && cityDetail.getPlace().getList().size() != 0)
            MapMoreActivity.start((Activity) mContext,
                    cityList.get(viewPager.getCurrentItem()).getPlaceId(), contentId);
    }

    public int getDataSize() {
        return cityList.size();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_card);
        ButterKnife.bind(this);
        contentId = getIntent().getStringExtra("contentId");
        // Without the discover screen instance, the location stays 0 and the filters stay null in
        // every request.
        if (DiscoverFragment.getInstance() != null) {
            latitude = DiscoverFragment.getInstance().latitude;
            longitude = DiscoverFragment.getInstance().longitude;
            searchKeyword = DiscoverFragment.getInstance().country;
            categoryId = DiscoverFragment.getInstance().city;
            cityCode = DiscoverFragment.getInstance().cityPinyin;
        }


        titleName.setText("");

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Keeps two cards on each side of the current one alive, so nearby cards swipe in without
        // being rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: totalCount 45 with 20 cards loaded; selecting index 19 requests page 2.
                // At 40 cards, index 39 requests page 3. At 45 cards no request is sent.
                if (!loading && position == cityList.size() - 1 && cityList.size() < totalCount) {
                    pageNumber++;
                    getCityData();
                }
            }
        });
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        // Tapping the error view retries with the current pageNumber.
        View errorView = multiStateView.getView(MultiStateView.ViewState.ERROR);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCityData();
            }
        });

        getCityData();
        showExploreGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消重力监听
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        int sensorType = Sensor.TYPE_ACCELEROMETER;
        // Registered here and removed in onPause, so shake detection is active only while the
        // screen is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Any axis above 17 m/s² counts as a shake; gravity alone, about 9.8, never reaches
            // it. The random jump needs more than five cards.
            if (Math.abs(values[0]) > 17
                    || Math.abs(values[1]) > 17
                    || Math.abs(values[2]) > 17) {
                if (cityList.size() > 5) {
                    showRandomCity();
                }
            }
        }
    }
}
