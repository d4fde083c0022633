/*
 * Shows a paged list of activities by posting a request on the event bus with the logged-in user's
 * id, token and current offset, then appending each page as its response arrives on the main
 * thread. initData sets up the list with load-more off and asks for the first page, and later
 * pages come from onLoadMore. The offset grows by the number of items received, so ten items after
 * offset 0 make the next request use offset 10. An empty page turns load-more off.
 */
package cc.zenrirex.app.ui.home;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.activity.ActivityBean;
import cc.zenrirex.app.manager.home.vo.activity.ActivityList;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesMoreActivity extends EventActivity implements CustomListView.OnLoadMoreListener {
    CustomListView listView;
    private ActivitiesMoreAdapter adapter;
    private List<ActivityBean> activities;
    private int offset = 0;

    /**
     * The result does not come back here; it arrives later through one of the onEventMainThread
     * handlers below.
     */
    private void requestActivities() {
        EventBus.getDefault().post(new HomeManager.ActivityListRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), offset + ""));
    }

    @Override
    public void initData() {
        listView.setCanRefresh(false);
        // Load-more stays off until a non-empty page has arrived.
        listView.setCanLoadMore(false);
        // The list and adapter are created only once, so running initData again keeps the items
        // already loaded.
        if (activities == null) {
            activities = new ArrayList<>();
            adapter = new ActivitiesMoreAdapter(activities, this);
        }
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        requestActivities();
    }

    @Override
    public void onLoadMore() {
        requestActivities();
    }

    @Override
    public int getLayout() {
        return R.layout.acitvity_activities_more;
    }

    public void onEventMainThread(HomeManager.ActivityListResponse activityListResponse) {
        // The loading state is cleared first, whether the page succeeded or failed.
        listView.onLoadMoreComplete();
        // Status 0 counts as success; any other status shows the server's error text and leaves
        // load-more as it was.
        if (activityListResponse.getDataResponse().getStatus() == 0) {
            List<ActivityBean> activities = ((ActivityList) activityListResponse.getDataResponse().getData()).getActivities();
            if (activities != null && activities.size() > 0) {
                this.activities.addAll(activities);
                listView.setCanLoadMore(true);
                // For example, offset 20 plus a page of 10 items gives 30 for the next request.
                this.offset += activities.size();
                adapter.notifyDataSetChanged();
            } else {
                listView.setCanLoadMore(false);
            }
        } else {
            ToastUtil.show(this, activityListResponse.getDataResponse().getError());
        }
    }

    public void onEventMainThread(HomeManager.ActivityListResponseError e) {
        listView.onLoadMoreComplete();
        ToastUtil.show(this, R.string.server_error);
    }
}
