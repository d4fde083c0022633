package cc.zenrirex.app.activities.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.SquareActivityFragment;

/**
 * "More" of the square: subjects and activities on two pages, with a tab label and an underline
 * for each.
 */
public class SquareMoreActivity extends RxCoreActivity implements ViewPager.OnPageChangeListener {

    public ViewPager mViewPager;
    public TextView subjectIcon;
    public TextView actvityIcon;
    public View subject_line;
    public View activity_line;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, SquareMoreActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_more);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SquareActivityFragment.newInstance(position == 1);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.addOnPageChangeListener(this);
        onPageSelected(0);
    }

    public void subject() {
        mViewPager.setCurrentItem(0);
    }

    public void activity() {
        mViewPager.setCurrentItem(1);
    }

    public void back() {
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        subjectIcon.setSelected(position == 0);
        actvityIcon.setSelected(position == 1);
        subject_line.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        activity_line.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
