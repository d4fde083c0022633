package cc.zenrirex.app.activities.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.ReviewAction;
import cc.zenrirex.app.fragments.home.ReviewFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Review of square content one item a page: like, dislike or report the shown item, then move on
 * to the next page, which fetches the next item. A page is added once the current one has
 * content.
 */
public class ReviewActivity extends RxCoreActivity implements ReviewFragment.FilllDataListener, View.OnClickListener {

    public ViewPager viewPager;
    public View actions;
    public View report;
    public int pageCount = 1;
    public FragmentStatePagerAdapter adapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ReviewActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        viewPager = findViewById(R.id.view_pager);
        actions = findViewById(R.id.review_actions);
        report = findViewById(R.id.review_report);
        report.setOnClickListener(this);
        findViewById(R.id.review_like).setOnClickListener(this);
        findViewById(R.id.review_dislike).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ReviewFragment fragment = ReviewFragment.newInstance(position);
                fragment.setFillDataListener(ReviewActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int position = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.review_like:
                EventBus.getDefault().post(new ReviewAction.ActionInsterest(position));
                break;
            case R.id.review_dislike:
                EventBus.getDefault().post(new ReviewAction.ActionDisInsterest(position));
                break;
            case R.id.review_report:
                EventBus.getDefault().post(new ReviewAction.ActionReport(position));
                break;
            default:
                finish();
                return;
        }
        viewPager.setCurrentItem(position + 1);
    }

    @Override
    public void onOwnContent(boolean isOwn) {
        report.setVisibility(isOwn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onContentEmpty(int pos) {
        if (pos == viewPager.getCurrentItem())
            actions.setVisibility(View.GONE);
    }

    @Override
    public void onContentLoaded(int pos) {
        if (pos == viewPager.getCurrentItem()) {
            actions.setVisibility(View.VISIBLE);
            report.setVisibility(View.VISIBLE);
        }
        if (pos + 2 > pageCount) {
            pageCount = pos + 2;
            adapter.notifyDataSetChanged();
        }
    }
}
