/*
 * Shows the home feed as a pull-to-refresh, load-more list with a header, switching between a
 * "hot" and a "focus" tab. Requests go out as HomeManager.HomeListRequest events on the default
 * EventBus. The matching response and error events come back through the onEventMainThread
 * handlers, which merge pages into feeds, keep feedIds for de-duplication and advance the paging
 * cursor (lastTimestamp, lastFeedId, loadedCount, hotStartPostId). The first page of the hot tab
 * is stored as JSON in a location cache row, and initView reads it back so rows can appear before
 * the network answers. Two broadcast receivers, registered in onViewCreated and unregistered in
 * onDestroyView, patch the like and comment counts of a row by its position. The refreshing flag
 * gates tab switches and refreshes; a response, an error, onResume or onHiddenChanged clears it.
 */
package cc.zenrirex.app.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenrirex.app.Codes;
import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.LocationCacheDaoImpl;
import cc.zenrirex.app.db.model.LocationCache;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.HomeHeader;
import cc.zenrirex.app.manager.home.vo.HomeList;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.discover.details.TagDetailsActivity;
import cc.zenrirex.app.ui.discover.details.UserTagDetailsActivity;
import cc.zenrirex.app.ui.home.header.Homeheader;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeFragment extends EventFragment implements HomeListAdapter.OnListItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {

    // / <summary>
    // / 当前用户的Id和Token
    // / </summary>
    private String userId, userToken;

    // / <summary>
    // / 点击的列表项的索引值
    // / </summary>
    private int clickedPosition;

    // / <summary>
    // / 列表适配器
    // / </summary>
    private HomeListAdapter feedAdapter;

    // / <summary>
    // / 列表数据源
    // / </summary>
    private List<HomeListItemBean> feeds;

    // / <summary>
    // / 列表数据Id存储，辅助去重
    // / </summary>
    private Set<String> feedIds;

    // / <summary>
    // / 页上数据请求条件
    // / </summary>
    private String lastTimestamp, lastFeedId;

    // / <summary>
    // / 当前Tab(最新、精选)
    // / </summary>
    private String currentTabKey = "hot";

    // / <summary>
    // / HomeFragment的顶部View，用于展示精选、动态和推荐的人
    // / </summary>
    private Homeheader headerView;

    // / <summary>
    // / 已加载的数据条数
    // / </summary>
    private int loadedCount;

    // / <summary>
    // / 服务端返回的精选起始PostId
    // / </summary>
    private String hotStartPostId;

    // / <summary>
    // / 是否有数据正在请求中
    // / </summary>
    private boolean refreshing;

    // / <summary>
    // / 最新数据的Tab标记
    // / </summary>
    private String focusTabKey = "focus";

    // / <summary>
    // / 精选数据的Tab标记
    // / </summary>
    private String hotTabKey = "hot";

    // / <summary>
    // / 已从缓存加载数据，恢复时需要刷新
    // / </summary>
    private boolean showCachedOnResume;

    // / <summary>
    // / 点赞状态变化时，更新列表
    // / </summary>
    BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        // Patches the like state of one row in place from a broadcast. An intent without a type
        // extra, or with a position outside the list, leaves the list untouched.
        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 is the default for a missing type extra, so a broadcast without a type is
            // ignored.
            int type = intent.getIntExtra("type", -1);
            if (type == -1)
                return;

            HomeListItemBean item = feedAt(intent);
            if (item == null)
                return;

            // Footprint cards carry an up-vote flag and count, post cards a liked flag and a like
            // count. Any other type changes nothing but still triggers the redraw below.
            if (type == Codes.FOOTPRINT) {
                item.setIsUpVote(intent.getBooleanExtra("isUpVote", false));
                // The count arrives as a string. If it is missing or not a number, the exception
                // is swallowed and the old count stays, while the flag above is already updated.
                // Example: upVotes "12" sets 12, and upVotes "abc" keeps the previous value.
                try {
                    item.setUpVotes_(Integer.parseInt(intent.getStringExtra("upVotes")));
                } catch (Exception e) {
                }
            } else if (type == Codes.POST) {
                item.setIsPostLiked(intent.getBooleanExtra("isLiked", false));
                try {
                    item.setLikeCount(Integer.parseInt(intent.getStringExtra("likeCount")));
                } catch (Exception e) {
                }
            }

            // Redraws the list so the change made to the row object becomes visible.
            feedAdapter.notifyDataSetChanged();
        }
    };

    // / <summary>
    // / 评论变化时，更新列表
    // / </summary>
    BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        // Patches a row's comment data, finding the row by the position extra in the same way as
        // the like receiver.
        @Override
        public void onReceive(Context context, Intent intent) {

            HomeListItemBean item = feedAt(intent);
            if (item == null)
                return;

            // Footprint rows also get the isCommented flag, while post rows only get their comment
            // count. Both read the same "comments" extra.
            if (intent.getIntExtra("type", -1) == Codes.FOOTPRINT) {
                // Integer.parseInt throws NumberFormatException for a null string too, so a
                // missing or non-numeric extra keeps the old count.
                try {
                    item.setComments(Integer.parseInt(intent.getStringExtra("comments")));
                } catch (NumberFormatException e) {
                }
                item.setIsCommented(intent.getBooleanExtra("isCommented", false));
            } else if (intent.getIntExtra("type", -1) == Codes.POST) {
                try {
                    item.setCommentCount(Integer.parseInt(intent.getStringExtra("comments")));
                } catch (NumberFormatException e) {
                }
            }

            feedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns the row a broadcast refers to, or null when no list or adapter exists (for example
     * after onDestroyView) or the index is out of range. A missing position extra defaults to 0
     * and so targets the first row. Example: position 5 with three feeds returns null.
     */
    private HomeListItemBean feedAt(Intent intent) {
        int position = intent.getIntExtra("position", 0);
        if (feeds == null || feedAdapter == null || position < 0 || position >= feeds.size())
            return null;
        return feeds.get(position);
    }

    /**
     * doRefresh and onHiddenChanged check listView and ibRefresh for null, while initView and the
     * event handlers use these views directly.
     */
    LinearLayout viewLoading;
    ImageButton ibRefresh;
    CustomListView listView;
    ProgressBar prgUserCache;
    TextView txtFocus;
    TextView txtHot;

    // / <summary>
    // / 切换左上角的Tab
    // / </summary>
    void selectMenu(View view) {

        // While a request is in flight, tab taps are ignored, so the cursor is not reset under a
        // pending response.
        if (!refreshing) {
            switch (view.getId()) {
                case R.id.txt_focus: {
                    // Tapping the tab already shown returns early and keeps the list visible. Only
                    // a real switch recolors both tabs, resets lastFeedId and starts a refresh.
                    if (!focusTabKey.equals(currentTabKey)) {
                        txtHot.setTextColor(getResources().getColor(R.color.white));
                        txtFocus.setTextColor(getResources().getColor(R.color.link_color));
                        txtFocus.setBackgroundResource(R.drawable.home_top_right_press);
                        txtHot.setBackgroundResource(R.drawable.home_top_left_normal);
                        currentTabKey = focusTabKey;
                        lastFeedId = "0";
                        doRefresh();
                    } else {
                        return;
                    }
                    break;
                }
                case R.id.txt_hot: {
                    if (!hotTabKey.equals(currentTabKey)) {
                        txtHot.setTextColor(getResources().getColor(R.color.link_color));
                        txtFocus.setTextColor(getResources().getColor(R.color.white));
                        txtHot.setBackgroundResource(R.drawable.home_top_left_press);
                        txtFocus.setBackgroundResource(R.drawable.home_top_right_normal);
                        currentTabKey = hotTabKey;
                        lastFeedId = "0";
                        doRefresh();
                    } else {
                        return;
                    }
                    break;
                }
            }

            // Reached only after a real switch: the list stays hidden behind the loading view
            // until a response handler shows it again.
            listView.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {

        // Starts in the loading state. The branches below show the list as soon as rows exist,
        // whether they were kept from before or read from the cache.
        viewLoading.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        // Without a login, requests are sent with user id "0" and an empty token.
        if (MainApp.getInstance().getLoginUser() != null) {
            userId = MainApp.getInstance().getLoginUser().getUid() + "";
            userToken = MainApp.getInstance().getLoginUser().getToken();
        } else {
            userId = "0";
            userToken = "";
        }

        // feeds is kept until onDestroyView, so calling initView again while rows exist skips the
        // loading view.
        if (feeds != null && feeds.size() > 0) {
            viewLoading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        HomeHeader header = null;

        // The cached hot page is read only when no list exists at all, that is on first creation
        // or after onDestroyView. The key is "home_card_hot" with the user id, or 0 without a
        // login, which matches the rows the list response handler writes.
        if (feeds == null) {
            try {
                LocationCache cache = null;

                if (MainApp.getInstance().getLoginUser() != null) {
                    cache = LocationCacheDaoImpl.getInstance().find("home_card_hot", MainApp.getInstance().getLoginUser().getUid());
                } else {
                    cache = LocationCacheDaoImpl.getInstance().find("home_card_hot", 0);
                }

                if (cache != null) {
                    // The cached row holds the JSON of the whole response data, so the header and
                    // the feeds come back together.
                    HomeList feedList = JSON.parseObject(cache.getData(), HomeList.class);
                    if (feedList != null) {
                        header = feedList.getHeader();

                        feeds = new ArrayList<HomeListItemBean>();
                        feedIds = new HashSet<String>();
                        // feedIds starts empty here. A response that arrives with refreshing set
                        // clears both feeds and feedIds before adding its page.
                        feeds.addAll(feedList.getFeeds());

                        // While online, the small progress bar marks the cached rows as waiting
                        // for live data. Every response and error handler hides it.
                        if (CommonUtil.checkNetState(getActivity())) {
                            prgUserCache.setVisibility(View.VISIBLE);
                        }

                        viewLoading.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        // Tells onResume to refresh once, so live data follows the cached rows.
                        showCachedOnResume = true;
                    }
                }
            } catch (Exception e) {
                // A cache or parsing failure is only logged. The steps below still build the
                // adapter, creating an empty list if none exists yet.
                e.printStackTrace();
            }
        }

        // The adapter is built once per view lifetime, because onDestroyView sets it to null.
        // feedIds is renewed together with it.
        if (feedAdapter == null) {
            if (feeds == null) {
                feeds = new ArrayList<HomeListItemBean>();
            }
            feedIds = new HashSet<String>();
            feedAdapter = new HomeListAdapter(getActivity(), feeds);
            feedAdapter.setOnListItemClickListener(this);
        }

        // headerView is new after every onDestroyView, so a recreated view gets one fresh header;
        // a second initView on the same view adds none.
        if (headerView == null) {
            headerView = new Homeheader(getActivity());
            listView.addHeaderView(headerView);
        }

        // Only a cached header fills the header view here. Otherwise it stays unfilled until a
        // list response arrives.
        if (header != null) {
            headerView.setActivities(header.getActivities(), getChildFragmentManager());
            headerView.setRecommends(header.getRecommendedUsers());
            headerView.reload();
        }

        // This fragment is both the refresh listener and the load-more listener. onRefresh starts
        // from the first page, and onLoadMore continues from the cursor.
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more is re-enabled every time initView runs. The response handler turns it off when
        // a page comes back empty.
        listView.setCanLoadMore(true);
        listView.setScrollLoadingPicture(false);
        listView.setAdapter(feedAdapter);
    }

    // / <summary>
    // / 点击列表项中的话题标签
    // / </summary>
    @Override
    public void onTagClick(int position, Tag tag) {
        // The index is remembered for later handlers; for example, the follow response updates the
        // row at clickedPosition.
        clickedPosition = position;
        // The card type decides the screen: footprint cards open TagDetailsActivity and post cards
        // open UserTagDetailsActivity, both with the same three tag extras. Any other type opens
        // nothing.
        if (feeds.get(position).getType().trim().equals(CardType.FOOTPRINT.getType())) {
            Intent intent = new Intent(getActivity(), TagDetailsActivity.class);

            intent.putExtra("tagId", tag.getTagId());
            intent.putExtra("tagType", tag.getTagType());
            intent.putExtra("tagText", tag.getTagText());
            startActivity(intent);
        } else if (feeds.get(position).getType().trim().equals(CardType.POST.getType())) {
            Intent intent = new Intent(getActivity(), UserTagDetailsActivity.class);

            intent.putExtra("tagId", tag.getTagId());
            intent.putExtra("tagType", tag.getTagType());
            intent.putExtra("tagText", tag.getTagText());
            startActivity(intent);
        }
    }

    // / <summary>
    // / 点击列表项，打开卡片详情
    // / </summary>
    @Override
    public void onCommentClick(int position, String type, String postId) {

        // The details screen gets the card id as a one-element "ids" list, its position and
        // canSendReceiver 1. The position is the same kind of index that feedAt reads from the
        // like and comment broadcasts.
        clickedPosition = position;
        if (type.equals(CardType.FOOTPRINT.getType())) {

            Intent intent = new Intent(getActivity(), CardOfficialDetailsActivity.class);
            ArrayList<String> lists = new ArrayList<String>();
            lists.add(postId);
            intent.putStringArrayListExtra("ids", lists);
            intent.putExtra("position", position);
            intent.putExtra("canSendReceiver", 1);
            startActivity(intent);
        } else if (type.equals(CardType.POST.getType())) {

            Intent intent = new Intent(getActivity(), CardUserDetailsActivity.class);
            ArrayList<String> lists = new ArrayList<String>();
            lists.add(postId);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("ids", lists);
            intent.putExtra("canSendReceiver", 1);
            startActivity(intent);
        }
    }

    // / <summary>
    // / 列表点击分享按钮
    // / </summary>
    @Override
    public void onShareClick(String description, String shareText, String postUrl, String picUrl, int position) {
        // Only the clicked position is recorded here.
        clickedPosition = position;
        if (feeds != null && feeds.size() == 0) {
        }
    }

    /**
     * 开始刷新
     */
    public void doRefresh() {

        // Offline, no request is sent: the user is told, the list is shown and the load-more
        // footer is stopped. The NullPointerException catch stops a call made while the activity
        // or views are missing from crashing.
        if (!CommonUtil.checkNetState(getActivity())) {
            try {
                ToastUtil.showNotNetwork(getActivity());
                viewLoading.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onLoadMoreComplete();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            LinearInterpolator lir = new LinearInterpolator();
            // Spins the refresh button counter-clockwise around its own center, from 0 to -359
            // degrees in 1000 ms. It repeats at a linear rate until a response or error handler
            // clears it.
            RotateAnimation am = new RotateAnimation(0, -359,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            am.setDuration(1000);
            am.setRepeatCount(Animation.INFINITE);
            am.setInterpolator(lir);
            if (ibRefresh != null) {
                ibRefresh.startAnimation(am);
            }
            if (listView != null) {
                // Hands the refresh to the list view, then scrolls back to the top so new rows
                // appear in view.
                listView.autoRefresh();
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoginRequired() {
        showLogin();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page with the cursor left by the last response: the last row's
        // timestamp and id, the number of rows loaded so far and the server's hot start post id.
        // Without a known location, latitude and longitude are sent as empty strings.
        MapLocation location = LocationHelper.getLastLocation(getActivity());
        String tmp = (location != null ? location.getLatitude() + "" : "");
        String lon = (location != null ? location.getLongitude() + "": "");
        EventBus.getDefault().post(new HomeManager.HomeListRequest(userId, userToken, tmp, lon, "", lastTimestamp, lastFeedId, currentTabKey, loadedCount + "", hotStartPostId));
    }

    @Override
    protected int getLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void onRefresh() {

        // Ignored before initView has built the lists and while a request is pending, so two
        // first-page requests never overlap.
        if (feedIds == null || feeds == null || refreshing)
            return;

        // Re-reads the login so that a user who signed in after the view was built is sent. A
        // logged-out user keeps the last values.
        if (MainApp.getInstance().getLoginUser() != null) {
            userId = MainApp.getInstance().getLoginUser().getUid() + "";
            userToken = MainApp.getInstance().getLoginUser().getToken();
        }

        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
            viewLoading.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.onLoadMoreComplete();
        } else {
            // Resets the whole cursor to the first page, and refreshing = true makes the response
            // handler replace the rows instead of appending them. Example: after two pages of 20
            // rows loadedCount is 40, and here it goes back to 0.
            lastTimestamp = "0";
            lastFeedId = "0";
            refreshing = true;
            hotStartPostId = "0";
            loadedCount = 0;
            LinearInterpolator lir = new LinearInterpolator();
            RotateAnimation am = new RotateAnimation(0, -359,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            am.setDuration(1000);
            am.setRepeatCount(Animation.INFINITE);
            am.setInterpolator(lir);
            ibRefresh.startAnimation(am);
            // Location is looked up per request, so each page carries the latest known position.
            MapLocation location = LocationHelper.getLastLocation(getActivity());
            String tmp = (location != null ? location.getLatitude() + "" : "");
            String lon = (location != null ? location.getLongitude() + "": "");
            EventBus.getDefault().post(new HomeManager.HomeListRequest(userId, userToken, tmp, lon, "", lastTimestamp, lastFeedId, currentTabKey, loadedCount + "", hotStartPostId));
        }
    }

    @Override
    public void onDestroyView() {

        // Unregistering pairs with the registration in onViewCreated, so each view lifetime
        // registers both receivers exactly once.
        super.onDestroyView();
        getActivity().unregisterReceiver(commentReceiver);
        getActivity().unregisterReceiver(likeReceiver);

        // The header is removed only when the list reports two or more header views.
        if (listView != null && headerView != null && listView.getHeaderViewsCount() >= 2) {
            listView.removeHeaderView(headerView);
        }
        // Every field is reset so the next view starts empty on the hot tab. refreshing stays true
        // until onResume or onHiddenChanged clears it, so onRefresh does nothing in between. The
        // next initView finds feeds null and reads the cache again.
        refreshing = true;
        lastFeedId = "0";
        lastTimestamp = "0";
        userId = "0";
        userToken = "";
        clickedPosition = 0;
        feedAdapter = null;
        if (feeds != null)
            feeds.clear();
        feeds = null;
        if (feedIds != null)
            feedIds.clear();
        feedIds = null;
        currentTabKey = hotTabKey;
        headerView = null;
        loadedCount = 0;
        hotStartPostId = "0";
    }

    // / <summary>
    // / 关注请求的处理结果
    // / </summary>
    public void onEventMainThread(HomeManager.HomeFollowResponse response) {

        // Status 0 means success. Only follows started from this list (whereLike "homelist")
        // update a row, and that row is the one at clickedPosition from the last click.
        if (response.getUserFollow().getStatus() == 0) {
            if (response.getWhereLike().equals("homelist")) {
                feeds.get(clickedPosition).setIsFollowing(response.getUserFollow().getIsFollowing());
                ToastUtil.show(getActivity(), R.string.follow_success);
            }
        } else {
            ToastUtil.show(getActivity(), response.getUserFollow().getError());
        }
    }

    // / <summary>
    // / 关注请求失败
    // / </summary>
    public void onEventMainThread(HomeManager.HomeFollowResponseError error) {
        ToastUtil.show(getActivity(), error.getError());
    }

    // / <summary>
    // / 加载最新数据的处理结果
    // / </summary>
    public void onEventMainThread(HomeManager.HomeListResponse response) {

        // Status 0 with live lists is merged, whether it is a first page or a later page. Anything
        // else falls through to the common end. If the view was destroyed, feeds is null and the
        // page is dropped.
        if (response.getDataResponse().getStatus() == 0 && feedIds != null && feeds != null) {
            List<HomeListItemBean> feedList = response.getDataResponse().getData().getFeeds();
            if (feedList != null) {
                // An empty page stops load-more and refreshes only the header. Items already shown
                // are kept, unless this is the first page after a reset.
                if (feedList.size() <= 0) {
                    listView.setCanLoadMore(false);
                    if (refreshing) {
                        refreshing = false;
                        feeds.clear();
                        feedIds.clear();
                    }

                    // The header is refreshed from a successful empty page too, but here only the
                    // pager is toggled, not the hot album.
                    headerView.setHotAlbum(response.getDataResponse().getData().getHeader().getAlbum());
                    headerView.setActivities(response.getDataResponse().getData().getHeader().getActivities(), getChildFragmentManager());
                    headerView.setRecommends(response.getDataResponse().getData().getHeader().getRecommendedUsers());
                    headerView.reload();

                    if (currentTabKey.equals(hotTabKey)) {
                        headerView.showPager();
                    } else {
                        headerView.hidePager();
                    }

                    feedAdapter.notifyDataSetChanged();
                    viewLoading.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    prgUserCache.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    ibRefresh.clearAnimation();
                    return;
                }

                // First page after a reset: all rows are replaced instead of appended, and the
                // page is stored for the next cold start.
                if (refreshing) {
                    refreshing = false;
                    feeds.clear();
                    feedIds.clear();
                    feedAdapter.notifyDataSetChanged();

                    // Only the first page of the hot tab is cached. An existing row for the user
                    // is updated; otherwise a row is created with the user id, or 0 without a
                    // login.
                    if (hotTabKey.equals(currentTabKey)) {
                        try {
                            LocationCache cache;
                            if (MainApp.getInstance().getLoginUser() != null) {
                                cache = LocationCacheDaoImpl.getInstance().find("home_card_hot", MainApp.getInstance().getLoginUser().getUid());
                            } else {
                                cache = LocationCacheDaoImpl.getInstance().find("home_card_hot", 0);
                            }

                            if (cache != null) {
                                cache.setData(JSON.toJSONString(response.getDataResponse().getData()));
                                LocationCacheDaoImpl.getInstance().update(cache);
                            } else {
                                if (MainApp.getInstance().getLoginUser() != null) {
                                    LocationCacheDaoImpl.getInstance().create(new LocationCache("home_card_hot", JSON.toJSONString(response.getDataResponse().getData()), MainApp.getInstance().getLoginUser().getUid()));
                                } else {
                                    LocationCacheDaoImpl.getInstance().create(new LocationCache("home_card_hot", JSON.toJSONString(response.getDataResponse().getData()), 0));
                                }

                            }
                        } catch (SQLException e) {
                            // A failed cache write is only logged and does not stop the page from
                            // showing.
                            e.printStackTrace();
                        }
                    }

                    // Ids are stored as strings so that later pages can be checked against them.
                    for (HomeListItemBean bean : feedList) {
                        feedIds.add(bean.getId() + "");
                    }

                    feeds.addAll(feedList);
                    feedAdapter.notifyDataSetChanged();

                    // feedList is not empty on this path, so feeds has at least one row and
                    // load-more ends up enabled.
                    if (feeds.size() < 1) {
                        listView.setCanLoadMore(false);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    feedAdapter.notifyDataSetChanged();
                    prgUserCache.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    ibRefresh.clearAnimation();
                    viewLoading.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    headerView.setHotAlbum(response.getDataResponse().getData().getHeader().getAlbum());
                    headerView.setActivities(response.getDataResponse().getData().getHeader().getActivities(), getChildFragmentManager());
                    headerView.setRecommends(response.getDataResponse().getData().getHeader().getRecommendedUsers());
                    headerView.reload();

                    // The hot tab shows both the pager and the hot album, and the focus tab hides
                    // both.
                    if (currentTabKey.equals(hotTabKey)) {
                        headerView.showPager();
                        headerView.showHotAlbum();
                    } else {
                        headerView.hidePager();
                        headerView.hideHotAlbum();
                    }

                    // After the clear above, the last row of feeds is the last row of this page,
                    // and the cursor is taken from it.
                    lastTimestamp = feeds.get(feeds.size() - 1).getTimestamp() + "";
                    lastFeedId = feeds.get(feeds.size() - 1).getId() + "";
                    hotStartPostId = response.getDataResponse().getData().getHotStartPostId();
                    loadedCount += feedList.size();
                    // Returns early because the views and indicators were already reset above.
                    return;
                } else {

                    // Later page: rows whose id is already shown are removed from the response
                    // list itself, and new ids are recorded. Example: with feedIds {"11","12"} and
                    // a page of 12 and 13, only 13 is kept and loadedCount grows by 1.
                    Iterator<HomeListItemBean> iter = feedList.iterator();
                    while (iter.hasNext()) {
                        HomeListItemBean bean = iter.next();
                        if (feedIds.contains(bean.getId() + "")) {
                            iter.remove();
                        } else {
                            feedIds.add(bean.getId() + "");
                        }
                    }

                    feeds.addAll(feedList);
                    feedAdapter.notifyDataSetChanged();

                    // The cursor moves to the last row shown, so a page made only of duplicates
                    // leaves it at the previous last row.
                    lastTimestamp = feeds.get(feeds.size() - 1).getTimestamp() + "";
                    lastFeedId = feeds.get(feeds.size() - 1).getId() + "";
                    hotStartPostId = response.getDataResponse().getData().getHotStartPostId();
                    loadedCount += feedList.size();
                    if (feeds.size() == 0) {
                        listView.setCanLoadMore(false);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                }
            } else {
                // A null feed list is reported only while the fragment is visible.
                if (!isHidden()) {
                    ToastUtil.show(getActivity(), response.getDataResponse().getError());
                }
            }
        }

        // Common end for failures, later pages and dropped pages: the list is shown, all
        // indicators stop and new requests are allowed again.
        viewLoading.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        prgUserCache.setVisibility(View.GONE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        refreshing = false;
        ibRefresh.clearAnimation();
    }

    // / <summary>
    // / 加载最新数据处理结果失败
    // / </summary>
    public void onEventMainThread(HomeManager.HomeListResponseError error) {

        // An empty error text is replaced by the generic server error, and the message is shown
        // only while the fragment is visible.
        if (!isHidden()) {
            ToastUtil.show(getActivity(),
                    RegexUtils.isEmpty(error.getError()) ? getString(R.string.server_error) :
                            error.getError());
        }
        // Stops the spinner and the indicators without touching the rows, so the user keeps what
        // is already shown.
        ibRefresh.clearAnimation();
        prgUserCache.setVisibility(View.GONE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        refreshing = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again with no rows, initView tries the cache first. The
        // second check refreshes only if the cache brought nothing.
        if (!hidden) {
            if (feeds == null || feeds.size() <= 0) {
                initView();
            }
            if (feeds == null || feeds.size() <= 0) {
                doRefresh();
            }
            if (headerView != null) {
                headerView.startAutoScroll();
            }
            // Clears any refresh or load-more state left over from the hidden period and releases
            // the refreshing gate.
            if (listView != null) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                refreshing = false;
            }
        } else {
            if (headerView != null) {
                headerView.stopAutoScroll();
            }
        }
    }

    // / <summary>
    // / 停止滚动
    // / </summary>
    @Override
    public void onPause() {
        super.onPause();
        // Header auto-scroll is stopped while paused. onResume and onHiddenChanged start it again.
        if (headerView != null) {
            headerView.stopAutoScroll();
        }
    }

    // / <summary>
    // / 恢复列表状态，必要时刷新，并开始自动滚动
    // / </summary>
    @Override
    public void onResume() {
        super.onResume();
        // A refresh cut short by leaving the screen would leave refreshing set. It is cleared here
        // so that the refresh below is not ignored.
        if (listView != null) {
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            refreshing = false;
        }
        // Refreshes once after a cache load, and every time the list is empty.
        if (showCachedOnResume || feeds == null || feeds.size() <= 0) {
            showCachedOnResume = false;
            doRefresh();
        }
        if (headerView != null) {
            headerView.startAutoScroll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receivers are registered on the activity rather than the fragment, which is why
        // onDestroyView has to unregister them for this view lifetime.
        getActivity().registerReceiver(commentReceiver, new IntentFilter("android.intent.action.CARD_COMMENT"));
        getActivity().registerReceiver(likeReceiver, new IntentFilter("android.intent.action.CARD_LIKE"));
    }

}
