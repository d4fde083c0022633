/*
 * Shows subtitle categories as a horizontal tab strip above a ViewPager, with one
 * MovieMoreFragment per category. The category list is requested from the server in initViews, and
 * the UI is built only in the response handlers. On success, the server types are followed by
 * eight built-in types; on error, the built-in types are used alone, but only if nothing has been
 * built yet. Tab taps and page swipes both go through highlightTab so the strip and the pager stay
 * in sync. A result from the search screen is passed straight back to this activity's caller.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.camera.vo.MovieType;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MovieMoreActivity extends EventActivity implements ViewPager.OnPageChangeListener, LinearLayoutForListView.OnItemClickListener {
    ImageView imgCancel;
    ImageView imgSearch;
    ViewPager viewPager;
    LinearLayoutForListView textPool;
    View viewLine;
    HorizontalScrollView scrollView;
    /**
     * Server types followed by defaultTypes; fragments holds one entry per type at the same index,
     * which keeps tab positions and pages aligned.
     */
    private List<MovieType> types;
    private List<MovieType> defaultTypes;
    private List<MovieMoreFragment> fragments;
    private MovieMoreStyleAdapter styleAdapter;
    /**
     * The screen width is read once when the activity object is constructed.
     */
    WindowManager windowManager = (WindowManager) MainApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
    final int screenWidth = windowManager.getDefaultDisplay().getWidth();
    private TypePagerAdapter pagerAdapter;


    /**
     * Resets every tab's colour and scrolls the strip so the selected tab is centred once its left
     * edge passes half the screen. distance is the summed width of the tabs before i. For example,
     * on a 1080-pixel screen with 200-pixel tabs, position 4 has distance 800 (more than 540), so
     * the strip scrolls to 800 - 540 + 100 = 360, which centres that tab.
     */
    private void highlightTab(int position) {
        if (styleAdapter != null) {
            int distance = 0;
            for (int i = 0; i < styleAdapter.getTextViews().size(); i++) {
                styleAdapter.getTextViews().get(i).setTextColor(getResources().getColor(R.color.home_label_96));
                if (position == i) {
                    if (distance > screenWidth / 2) {
                        //需要滑动 首先确定左滑的距离,屏幕宽度的一半
                        int mScreenWidth = distance - screenWidth / 2;
                        scrollView.smoothScrollTo(styleAdapter.getTextViews().get(i).getWidth() / 2 + mScreenWidth, 0);
                    }
                }
                distance += styleAdapter.getTextViews().get(i).getWidth();
            }
            // The highlight colour is set after the loop, so it overrides the reset colour given
            // to the selected tab inside the loop.
            styleAdapter.getTextViews().get(position).setTextColor(getResources().getColor(R.color.link_color));
        }
    }


    /**
     * Builds one fragment per type, passing its id as "type_id", then attaches the pager adapter.
     */
    private void setupPager() {
        if (fragments == null) fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            MovieMoreFragment fragment = new MovieMoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_id", types.get(i).getId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new TypePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page 1 is opened first only when the network is available; otherwise the pager stays on
        // page 0.
        if (CommonUtil.checkNetState(MainApp.getInstance())) {
            viewPager.setCurrentItem(1);
            highlightTab(1);
        }

        // The listener is added after the first setCurrentItem, which is why highlightTab is
        // called directly above.
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void initViews() {
        // These built-in categories are appended after the server list, or used alone when the
        // request fails.
        defaultTypes = new ArrayList<>();
        defaultTypes.add(new MovieType("1", "伤感"));
        defaultTypes.add(new MovieType("2", "爱情"));
        defaultTypes.add(new MovieType("3", "搞笑"));
        defaultTypes.add(new MovieType("4", "励志"));
        defaultTypes.add(new MovieType("5", "经典"));
        defaultTypes.add(new MovieType("6", "佳句"));
        defaultTypes.add(new MovieType("7", "诗词"));
        defaultTypes.add(new MovieType("8", "歌词"));
        ViewPressEffectHelper.attach(imgCancel);
        ViewPressEffectHelper.attach(imgSearch);
        // The tabs and pages are built later, in whichever response handler runs.
        EventBus.getDefault().post(new CameraManager.MovieTypeRequest(UserHelper.getInstance().getUser().getUid() + "", UserHelper.getInstance().getUser().getToken()));
    }


    @Override
    public int getLayout() {
        return R.layout.activity_movie_more;
    }

    void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    void openSearch() {
        startActivityForResult(new Intent(this, MovieSearchActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a successful search result is forwarded to this activity's
        // caller and the screen closes.
        if (resultCode == RESULT_OK && data != null) {
            Intent i = new Intent(MovieMoreActivity.this, MovieEditActivity.class);
            i.putExtra("cn", data.getStringExtra("cn"));
            i.putExtra("en", data.getStringExtra("en"));
            setResult(RESULT_OK, i);
            finish();
        }
    }

    public void onEventMainThread(CameraManager.MovieTypeResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            // The list returned by the server is used as is and extended in place with the
            // defaults.
            types = response.getDataResponse().getData().getList();
            if (types != null) {
                viewLine.setVisibility(View.VISIBLE);
                types.addAll(defaultTypes);
                styleAdapter = new MovieMoreStyleAdapter(types, this);
                textPool.setAdapter(styleAdapter);
                textPool.setOnItemClickListener(this);
                setupPager();
            }
        } else {
            ToastUtil.show(MovieMoreActivity.this, response.getDataResponse().getError());

        }
    }

    public void onEventMainThread(CameraManager.MovieTypeResponseError event) {

        // The fallback runs only if no tabs have been built yet, so an error after a successful
        // load leaves the UI unchanged.
        if (types == null || types.size() == 0) {

            if (types == null) types = new ArrayList<>();
            viewLine.setVisibility(View.VISIBLE);
            types.addAll(defaultTypes);
            styleAdapter = new MovieMoreStyleAdapter(types, this);
            textPool.setAdapter(styleAdapter);
            textPool.setOnItemClickListener(this);
            setupPager();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        highlightTab(position);
        if (pagerAdapter != null) {
            // Passing false switches pages without the scroll animation.
            viewPager.setCurrentItem(position, false);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Serves pages straight from fragments, and reports zero pages while that list is null.
     */
    public class TypePagerAdapter extends FragmentStatePagerAdapter {

        public TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (fragments != null) ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return (fragments != null) ? fragments.size() : 0;
        }
    }
}
