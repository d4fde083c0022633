/*
 * Shows a paged list of users: the people a user follows, their fans, or a found list (nearby,
 * recommended, newest) chosen by intent extras. initView checks the login, reads the extras, sets
 * the title and empty-page image, wires the list listeners and binds followList to the adapter.
 * Each refresh or load-more posts a UserListRequest on the EventBus carrying loadedCount as the
 * offset, and the matching UserListResponse comes back through onEventMainThread, which appends
 * rows and moves loadedCount forward. loadedCount is the state shared by the request and response
 * paths, and refresh resets it to 0.
 */
package cc.zenrirex.app.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.UserFollowFans;
import cc.zenrirex.app.manager.user.vo.Users;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserFansFollowActivity extends EventActivity implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {

    TextView titleText; // 标题

    ImageView noneImage; // 空页面图片
    RelativeLayout noneLayout; // 空页面布局
    CustomListView listView; // 列表
    ImageView backButton; // 返回按钮

    private List<UserFollowFans> followList; // 用户列表
    private UserFansFollowAdapter followAdapter; // 用户适配器

    private int fansType = 0; // 0关注 1粉丝
    private int isOther = 0; // 0是自己 1是别人
    private String findType = ""; // 接受查找类型

    /**
     * Replaced in initView, where a missing extra becomes an empty string; the request sends it
     * and the response handler compares against it.
     */
    private String targetUid = "0"; // 目标用户ID

    /**
     * Starts at 0 on each refresh and grows by the size of each page received; a value of 0 marks
     * the next response as a first page.
     */
    private int loadedCount = 0; // 已加载的用户数，作为分页偏移

    /**
     * 关闭页面
     */
    void finishPage() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fans_follow;
    }

    @Override
    public void initView() {

        ViewPressEffectHelper.attach(backButton);

        // Every later request reads uid and token from the login user, so the page closes if no
        // user can be restored.
        if (MainApp.getInstance().getLoginUser() == null) {
            MainApp.getInstance().restoreUser();
            if (MainApp.getInstance().getLoginUser() == null) {
                ToastUtil.show(this, R.string.server_error);
                finish();
                return;
            }
        }
        fansType = getIntent().getIntExtra("isFans", 0);
        isOther = getIntent().getIntExtra("isOther", 0);
        targetUid = getIntent().getStringExtra("targetUid");
        if (RegexUtils.isEmpty(targetUid)) {
            targetUid = "";
        }
        // Normalized to an empty string because findType.equals is called on it below and again
        // when responses arrive.
        findType = getIntent().getStringExtra("findType");
        if (RegexUtils.isEmpty(findType)) {
            findType = "";
        }

        if (fansType == 0) {
            if (isOther == 0) {
                titleText.setText("关注");
                noneImage.setImageResource(R.drawable.user_count_none);
            } else {
                titleText.setText("Ta的关注");
                noneImage.setImageResource(R.drawable.other_count_none);
            }
        } else if (fansType == 1) {
            if (isOther == 0) {
                titleText.setText("粉丝");
                noneImage.setImageResource(R.drawable.user_count_none);
            } else {
                titleText.setText("Ta的粉丝");
                noneImage.setImageResource(R.drawable.other_count_none);
            }
        } else {
            if (findType.equals("nearby")) {
                titleText.setText("附近好友");
                noneImage.setImageResource(R.drawable.user_nearby_none);
            } else if (findType.equals("recommend")) {
                titleText.setText("PhotoSpot推荐");
                noneImage.setImageResource(R.drawable.network_none);
            } else if (findType.equals("newuser")) {
                titleText.setText("最新加入");
                noneImage.setImageResource(R.drawable.user_nearby_none);
            }
        }


        // 设置刷新和加载
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        listView.setOnItemClickListener(this);

        // The adapter is bound to this same list object, so later clear and addAll calls only need
        // notifyDataSetChanged.
        if (followList == null) {
            followList = new ArrayList<UserFollowFans>();
            followAdapter = new UserFansFollowAdapter(this, followList);
        }

        listView.setAdapter(followAdapter);
        listView.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        loadUsers();
    }

    @Override
    public void onRefresh() {
        // With the offset back at 0, the response handler treats the next page as a first page and
        // clears the old rows.
        loadedCount = 0;
        loadUsers();
    }

    /**
     * 加载用户
     */
    private void loadUsers() {
        MapLocation location;
        location = LocationHelper.getLocation(context);

        // The offset and uid go out as strings; latitude and longitude are sent empty when no
        // location is known.
        EventBus.getDefault().post(new UserManager.UserListRequest(fansType, "" +
                MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(),
                location != null ? ("" + location.getLatitude()) : "",
                location != null ? ("" + location.getLongitude()) : "", targetUid, "" + loadedCount, findType));
    }

    public void onEventMainThread(UserManager.UserListResponse response) {

        // Responses whose findType or targetUid differ from this page's are ignored, but the
        // refresh and load-more indicators are still stopped below.
        if (response.getFindType().equals(findType) && response.getTargetUid().equals(targetUid)) {
            if (response.getDataResponse().getStatus() == 0) {

                // Only an empty first page shows the empty layout; an empty later page falls
                // through to the else branch and just turns off load-more.
                if (loadedCount == 0 && ((Users) response.getDataResponse().getData()).getUsers()
                        != null && ((Users) response.getDataResponse().getData()).getUsers().size() <= 0) {
                    listView.setVisibility(View.GONE);
                    noneLayout.setVisibility(View.VISIBLE);
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    return;
                } else {

                    // Old rows are cleared only once the first page has arrived, so they stay
                    // visible while a refresh is in flight.
                    if (loadedCount == 0 && followList != null) {
                        followList.clear();
                        followAdapter.notifyDataSetChanged();
                    }

                    // A page shorter than 30 is taken as the last page. For 45 users, the first
                    // page brings 30 (load-more stays on, loadedCount 30) and the second brings 15
                    // (load-more off, loadedCount 45).
                    if (((Users) response.getDataResponse().getData()).getUsers()
                            != null && ((Users) response.getDataResponse().getData()).getUsers().size() < 30)
                        listView.setCanLoadMore(false);
                    else
                        listView.setCanLoadMore(true);

                    followList.addAll(((Users) response.getDataResponse().getData()).getUsers());
                    loadedCount += ((Users) response.getDataResponse().getData()).getUsers().size();
                    followAdapter.notifyDataSetChanged();

                }
            } else {
                // A non-zero server status hides the list and shows the server's error text.
                listView.setVisibility(View.GONE);
                noneLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(this, response.getDataResponse().getError());
            }
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    public void onEventMainThread(UserManager.UserListResponseError error) {
        listView.setVisibility(View.GONE);
        // A failed request swaps the empty-page image to the network picture, whatever list type
        // this page shows.
        noneImage.setImageResource(R.drawable.network_none);
        noneLayout.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MainApp.getInstance().getLoginUser() == null) {
            showLogin();
        } else {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            // The click position is shifted down by one before indexing followList, so list
            // position 1 maps to the first user.
            intent.putExtra("targetUid", "" + followList.get(position - 1).getUid());
            startActivity(intent);
        }
    }
}
