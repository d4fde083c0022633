/*
 * Builds a header view with four sections: an auto-scrolling pager of activity banners with a
 * circle indicator, a recommended-user card with a follow button, a hot album card, and a list of
 * post drafts read from a local database. The host fills the sections through setActivities,
 * setRecommends and setHotAlbum, and calls reload to re-read drafts; a section whose data is empty
 * is hidden. Each draft is parsed from a cached row, and the draft adapter calls onReLoad and
 * onDelete with a list position. That position indexes both the drafts and cacheList, so both
 * lists must keep the same order. Banner auto-scroll starts when activities are set and can be
 * paused and resumed through stopAutoScroll and startAutoScroll.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.RequestBeanImpl;
import cc.zenrirex.app.db.model.RequestBeanCache;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.HomeHeaderActivity;
import cc.zenrirex.app.manager.home.vo.HomeHeaderRecommend;
import cc.zenrirex.app.manager.home.vo.HotAlbum;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.discover.view.AutoScrollViewPager;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page change listener for the banner indicator and as the reload and delete callback
 * for the draft adapter.
 */
public class Homeheader extends LinearLayout implements ViewPager.OnPageChangeListener, DraftsAdapter.OnReLoadListener {

    AutoScrollViewPager viewPager;
    CirclePageIndicator indicator;
    RelativeLayout pagerLayout;
    /**
     * Rows returned by RequestBeanImpl.getAll, in the order the drafts were parsed; the draft
     * callbacks index into this list with adapter positions.
     */
    List<RequestBeanCache> cacheList;

    CircleImageView avatar;
    TextView userName;
    TextView reason;
    ImageView followButton;
    private RelativeLayout hotAlbumLayout;
    private DynamicHeightImageView albumImage;
    private TextView albumTitle;
    private TextView albumDescribe;

    LinearLayout interestLayout;
    RelativeLayout userLayout;

    LinearLayoutForListView listView;


    /**
     * Holds the caller's list itself, not a copy, so a follow click that removes the head entry
     * also changes the caller's list.
     */
    private List<HomeHeaderRecommend> recommends;
    /**
     * Replaced with a new list on every setActivities call, one fragment per banner activity.
     */
    private List<HomeHeaderFragment> fragments;
    private List<HomeHeaderActivity> activities;

    DraftsAdapter draftsAdapter;

    /**
     * Parsed drafts, index for index with cacheList, so draft i came from cacheList row i.
     */
    private List<PostPushRequest> drafts;

    public Homeheader(Context context) {
        this(context, null);
    }

    public Homeheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once whichever constructor
     * the inflater or code uses.
     */
    public Homeheader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Re-reads every cached draft row and rebuilds the list from scratch. A non-empty result
     * creates a new adapter, and an empty one hides the list. On SQLException the error is printed
     * and the list keeps its current visibility, although the old cacheList may already have been
     * cleared.
     */
    final void getData() {
        try {

            if(cacheList!=null) {
                cacheList.clear();
                cacheList = null;
                draftsAdapter = null;
            }
            // Replaces the previous rows, so positions from any older adapter no longer apply.
            cacheList = RequestBeanImpl.getInstance().getAll();
            if (cacheList != null && cacheList.size() > 0) {
                drafts = new ArrayList<>();
                for (int i = 0; i < cacheList.size(); i++) {
                    // Each row's data string is JSON-parsed into a PostPushRequest; three cached
                    // rows give drafts positions 0 to 2, matching cacheList positions 0 to 2.
                    drafts.add(JSON.parseObject(cacheList.get(i).getData(),
                            PostPushRequest.class));

                }
                // Builds a new adapter instead of updating the old one, with this view as the
                // reload and delete callback.
                draftsAdapter = new DraftsAdapter(getContext(), drafts, this);
                listView.setAdapter(draftsAdapter);
                listView.setVisibility(VISIBLE);
            } else {
                if (draftsAdapter != null) {
                    draftsAdapter.notifyDataSetChanged();
                    draftsAdapter.clearRefreshAnimation();

                }

                listView.setVisibility(GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates home_header with this view as root and attaches it, so the found views are children
     * of this LinearLayout and findViewById can reach them.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_header, this, true);

        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_pager);

        pagerLayout = (RelativeLayout) findViewById(R.id.rl_pager);
        avatar = (CircleImageView) findViewById(R.id.img_avatar);
        userName = (TextView) findViewById(R.id.txt_userName);
        reason = (TextView) findViewById(R.id.txt_reasion);
        followButton = (ImageView) findViewById(R.id.img_follow);
        interestLayout = (LinearLayout) findViewById(R.id.ly_interest);
        listView = (LinearLayoutForListView) findViewById(R.id.listview);
        userLayout = (RelativeLayout) findViewById(R.id.rl_user);
        hotAlbumLayout = (RelativeLayout) findViewById(R.id.rl_hot_album);
        albumImage = (DynamicHeightImageView) findViewById(R.id.img_album_content);
        albumTitle = (TextView) findViewById(R.id.txt_album_title);
        albumDescribe = (TextView) findViewById(R.id.txt_album_describe);
        albumImage.setHeightRatio(0.5);
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) pagerLayout.getLayoutParams();
        // Sizes the banner area to 60 percent of the screen width, for example 648 px on a screen
        // 1080 px wide.
        marginLayoutParams.height = (int) (Constant.screenWidth * 0.6);
        pagerLayout.setLayoutParams(marginLayoutParams);

    }


    public void hideHotAlbum() {
        hotAlbumLayout.setVisibility(GONE);
    }

    /**
     * Resends a failed draft. Offline, it shows a toast and posts an error event with no response.
     * Online, it stamps the draft with its cached row id and passes it to sendPostPush, but only
     * when the context is a TabActivity; otherwise nothing is sent.
     */
    @Override
    public void onReLoad(PostPushRequest draft, int position) {

        if (!CommonUtil.checkNetState(getContext()))

        {
            ToastUtil.showNotNetwork(getContext());
            EventBus.getDefault().post(new HomeManager.NewPostResponseError(null));
        } else {

            // The row id links the pushed draft back to the cached row it came from.
            draft.setDbId(cacheList.get(position).getId());
            if (getContext() instanceof TabActivity) ((TabActivity) getContext()).sendPostPush(draft);
        }
    }

    /**
     * Rebuilds the banner pager from the given activities, using the caller's FragmentManager. The
     * pager shows only when there are at least two activities; with zero or one it is hidden. For
     * example, three activities give three fragments and three indicator dots.
     */
    public void setActivities(List<HomeHeaderActivity> activities, FragmentManager fm) {

        this.activities = activities;

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        fragments = new ArrayList<>();
        if (this.activities != null && this.activities.size() > 1) {
            pagerLayout.setVisibility(VISIBLE);

            for (int i = 0; i < activities.size(); i++) {
                HomeHeaderFragment page = new HomeHeaderFragment();
                page.setHomeHeaderActivity(activities.get(i));
                fragments.add(page);
            }

            PagerAdapter pagerAdapter = new PagerAdapter(fm,
                    activities, fragments);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setScrollDurationFactor(1.5);
            viewPager.startAutoScroll();
            // The indicator is bound after the adapter is set, so it can read the page count.
            indicator.setViewPager(viewPager);
            // Page changes reach this view through the indicator, which calls onPageSelected.
            indicator.setOnPageChangeListener(this);
            pagerAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
        } else {
            pagerLayout.setVisibility(GONE);
        }
    }


    public void showHotAlbum() {
        hotAlbumLayout.setVisibility(VISIBLE);
    }


    /**
     * Asks for confirmation first. On confirm, it deletes the cached row at this position and
     * calls getData, which rebuilds the list and adapter so later positions match the new rows.
     */
    @Override
    public void onDelete(PostPushRequest draft, final int position) {

        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.tips));
        builder.setMessage("确定删除吗?");

        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // The position refers to cacheList as it was when the dialog opened. A getData
                    // call in between would shift which row it names.
                    RequestBeanImpl.getInstance().delete(cacheList.get(position));
                    if (draftsAdapter != null) {
                        draftsAdapter.clearRefreshAnimation();
                    }

                    getData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    public void hidePager() {
        pagerLayout.setVisibility(GONE);
    }

    public void showPager() {
        pagerLayout.setVisibility(VISIBLE);
    }

    public void reload() {
        getData();

    }

    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the indicator within the dot count by wrapping the page index; with three activities,
     * position 5 selects dot 2.
     */
    @Override
    public void onPageSelected(int position) {
        if (activities != null && activities.size() > 0)
            indicator.setCurrentItem(position % activities.size());
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Shows the album card and loads its image only for a non-null album. A null album returns
     * early and leaves the card's current visibility unchanged.
     */
    public void setHotAlbum(HotAlbum mHotAlbum) {


        if (mHotAlbum != null) {
            hotAlbumLayout.setVisibility(VISIBLE);
        } else {
            return;
        }
        hotAlbumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the hot album screen whenever the card is tapped.
                UIhelper.startHotAlbumAct(getContext());
            }
        });

        // The tag holds the last loaded URL so the same image is not fetched and faded in again.
        // An album with no image URL always shows the empty-URL default cover.
        String currentUri = (String) albumImage.getTag();
        try {
            if (mHotAlbum.getImgUrl() == null || !mHotAlbum.getImgUrl().equals(currentUri)) {
                ImageLoader.getInstance().displayImage(
                        mHotAlbum.getImgUrl(), albumImage, displayOptions);

                albumImage.setTag(mHotAlbum.getImgUrl());
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        // The card title is a fixed string, and the subtitle comes from the album's own title.
        albumTitle.setText("热门影集");
        albumDescribe.setText(mHotAlbum.getTitle());
    }

    /**
     * Caches images in memory and on disk and shows a loading drawable while they load. It shows
     * the default album cover for an empty or failed URL, fades images in over 400 ms, scales them
     * exactly to the view, and honors EXIF orientation.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default).showImageOnFail(R.drawable.album_default_cover).displayer(new FadeInBitmapDisplayer(400))
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
            .build();

    /**
     * Shows the first recommendation and wires its card. Each follow click posts a follow request
     * for the current head entry. When more than one entry is left, it removes that entry and
     * shows the next; when only one is left, it hides the card. For example, three entries let two
     * follow clicks advance the card, and the third click hides it.
     */
    public void setRecommends(List<HomeHeaderRecommend> recommends) {

        this.recommends = recommends;

        if (recommends != null && recommends.size() > 0) {
            interestLayout.setVisibility(VISIBLE);

            userName.setText(this.recommends.get(0).getUserName());
            reason.setText(this.recommends.get(0).getReason());
            ImageLoader.getInstance()
                    .displayImage(this.recommends.get(0).getAvatar(), avatar, MainApp.avatarOptions);

            followButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Sends the logged-in user's uid and token, the head entry's uid, a true
                        // flag and the "homelist" source. This happens before the head entry is
                        // removed, so the request names the user who was on screen.
                        EventBus.getDefault().post(
                                new HomeManager.HomeFollowRequest(MainApp.getInstance().getLoginUser().getUid()
                                        + "", MainApp.getInstance().getLoginUser().getToken(), getRecommends().get(0).getUid(), true,
                                        "homelist"));
                        // change recommend user
                        if (getRecommends() != null && getRecommends().size() > 1) {
                            interestLayout.setVisibility(VISIBLE);
                            getRecommends().remove(0);
                            userName.setText(getRecommends().get(0)
                                    .getUserName());
                            reason.setText(getRecommends().get(0)
                                    .getReason());
                            ImageLoader
                                    .getInstance()
                                    .displayImage(getRecommends().get(0).getAvatar(), avatar, MainApp
                                            .avatarOptions);
                        } else {
                            interestLayout.setVisibility(GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ViewPressEffectHelper.attach(userLayout);
            // Reads the head entry through getRecommends when clicked, so after follow clicks it
            // opens the user currently shown.
            userLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(), UserDetailsActivity.class);
                        intent.putExtra("targetUid", getRecommends().get(0)
                                .getUid());
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            interestLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns the stored list itself; the click handlers use it so they always see the current
     * head entry.
     */
    public List<HomeHeaderRecommend> getRecommends() {
        return recommends;
    }


    /**
     * A non-static inner class, so instantiateItem can read the outer view's activities as well as
     * its own copy.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<HomeHeaderActivity> activities;
        private List<HomeHeaderFragment> fragments;

        private PagerAdapter(FragmentManager fm,
                             List<HomeHeaderActivity> activities,
                             List<HomeHeaderFragment> fragments) {
            super(fm);
            this.activities = activities;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Reports zero pages when there are no activities, which leaves the pager empty.
            return activities != null && activities.size() > 0 ? activities.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes the fragments built in setActivities, one per activity in the same
            // order.
            return activities != null && fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }

        // Forces all pages to be rebuilt whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead
            // of calling getItem. The activity is therefore assigned again from the outer list, so
            // a reused fragment shows the current data for its position.
            HomeHeaderFragment homeHeaderFragment = (HomeHeaderFragment) super.instantiateItem(container, position);
            if(Homeheader.this.activities!=null && homeHeaderFragment !=null)
            {
                homeHeaderFragment.setHomeHeaderActivity(Homeheader.this.activities.get(position));
            }
            return homeHeaderFragment;
        }
    }
}
