/*
 * Shows a user's footprint details as two swipeable pages, each a UserDetailsFootprintFragment
 * told by its "type" argument whether to list "post" or "footprint" content. initData sets the
 * title from the "username" extra, wires the ViewPager to FootprintAdapter and this activity as
 * page listener, and marks tab 0. Tab clicks and swipes both go through highlightTab, so the
 * indicator icon follows the current page whichever way it was changed.
 */
package cc.zenrirex.app.ui.user;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;

public class UserDetailsFootprintActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    TextView titleText;
    ImageView postIcon;
    ImageView offerIcon;
    ViewPager viewPager;

    /**
     * Each fragment is created once by the adapter and then reused for later getItem calls on its
     * position.
     */
    private UserDetailsFootprintFragment postFragment;
    private UserDetailsFootprintFragment footprintFragment;

    /**
     * Hides both indicators first so that only one is ever shown; any index other than 0 or 1
     * leaves both hidden.
     */
    private void highlightTab(int index) {
        postIcon.setVisibility(View.GONE);
        offerIcon.setVisibility(View.GONE);

        switch (index) {
            case 0:
                postIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                offerIcon.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void initData() {
        titleText.setText(getIntent().getStringExtra("username"));
        // Registering before the adapter means later swipes reach onPageSelected and keep the
        // icons in step with the page.
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new FootprintAdapter(getSupportFragmentManager()));
        // The pager starts on item 0, so the first icon is marked by hand here.
        highlightTab(0);
    }

    /**
     * setCurrentItem may also fire onPageSelected, so highlightTab can run twice for one tap; the
     * result is the same either way.
     */
    void onClick(View source) {
        switch (source.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_post:
                viewPager.setCurrentItem(0);
                highlightTab(0);
                break;
            case R.id.rl_offer:
                viewPager.setCurrentItem(1);
                highlightTab(1);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_footprint_details;
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        highlightTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public class FootprintAdapter extends FragmentPagerAdapter {

        public FootprintAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must match the two cases handled in getItem; any other position would get a null
            // fragment.
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;

            switch (i) {
                case 0:
                    // Arguments are set once, before the fragment is handed to the pager, so the
                    // fragment can read its "type" when it starts.
                    if (postFragment == null) {
                        postFragment = new UserDetailsFootprintFragment();
                        Bundle args = new Bundle();
                        args.putString("type", "post");
                        postFragment.setArguments(args);
                    }
                    fragment = postFragment;
                    break;
                case 1:
                    if (footprintFragment == null) {
                        footprintFragment = new UserDetailsFootprintFragment();
                        Bundle args = new Bundle();
                        args.putString("type", "footprint");
                        footprintFragment.setArguments(args);
                    }
                    fragment = footprintFragment;
                    break;
            }

            return fragment;
        }
    }
}
