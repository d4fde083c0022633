/*
 * Lists another user's liked, visited or saved items in a staggered grid with paged loading over
 * EventBus. initData reads the target user and list type from the Intent, posts the first
 * OtherUserInfoListRequest through onLoadMore, and responses come back on the main thread to
 * onEventMainThread. There they are matched by type and by a "where" tag of class name plus target
 * uid. pageOffset and hasMore are shared between the request and response paths. A tap opens a
 * post detail or an official card detail depending on the item's type.
 */
package cc.zenrirex.app.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.me.MeManager;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.manager.me.vo.UserDivs;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.util.ToastUtil;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsOtherActivity extends EventActivity implements AdapterView.OnItemClickListener, StaggeredGridView.OnLoadMoreListener {

    TextView titleText;

    StaggeredGridView listView;

    private String targetUid = "";
    private String targetUserName = "";
    private String type;
    private List<Div> items;
    private UserDetailsAdapter adapter;
    private TextView loadMoreText;
    private ImageView loadMoreIcon;

    /**
     * Count of items received so far; it is sent as the offset of the next request, so after
     * batches of 10 and 5 the next request asks from 15.
     */
    private int pageOffset = 0;
    private boolean hasMore = true;

    private void openDetail(Div div) {
        // Only POST and FOOTPRINT items open anything; other types are ignored.
        if (div.getType().equals(CardType.POST.getType())) {
            PostDetailActivity.start2((Activity) context, new PostList(div.getId()));
        } else if (div.getType().equals(CardType.FOOTPRINT.getType())) {
            Intent intent = new Intent(this, CardOfficialDetailsActivity.class);
            ArrayList<String> params = new ArrayList<String>();
            params.add(div.getId());
            intent.putStringArrayListExtra("ids", params);
            // Sent as 0 with the single id in "ids" to the card details screen.
            intent.putExtra("canSendReceiver", 0);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        targetUid = getIntent().getStringExtra("targetUid");
        targetUserName = getIntent().getStringExtra("targetUName");
        type = getIntent().getStringExtra("type");
        // An unmatched type leaves the title as the layout set it.
        if ("like".equals(type)) {
            titleText.setText("赞的");
        } else if ("stopbys".equals(type)) {
            titleText.setText("去过");
        } else if ("wishes".equals(type)) {
            titleText.setText("收藏");
        }

        View footer = LayoutInflater.from(this).inflate(R.layout.foot, null);
        loadMoreText = (TextView) footer.findViewById(R.id.load_more);
        loadMoreIcon = (ImageView) footer.findViewById(R.id.icon);

        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));

        // On the first run the list and adapter are created together, so they share the same
        // backing list.
        if (items == null) {
            items = new ArrayList<Div>();
            adapter = new UserDetailsAdapter(this, items);
        }
        listView.setAdapter(adapter);
        // Starts the first page fetch with pageOffset 0.
        onLoadMore();
    }

    void goBack() {
        finish();
    }

    // Requests the next batch of items starting at the current offset.
    @Override
    public void onLoadMore() {
        if(hasMore){
            // The last argument is the "where" tag that onEventMainThread compares against, so
            // only responses for this screen and target user are handled.
            EventBus.getDefault()
                    .post(new MeManager.OtherUserInfoListRequest(
                            type,
                            "" + MainApp.getInstance().getLoginUser().getUid(),
                            MainApp.getInstance().getLoginUser().getToken(),
                            targetUid,
                            targetUserName,
                            "" + pageOffset,
                            UserDetailsOtherActivity.class.getSimpleName() + targetUid
                    ));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_details_other;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        items = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MeManager.OtherUserInfoListResponse event) {
        // Responses of type "post" or of another list type are skipped, so another screen's
        // results are not mixed into this one.
        if(!"post".equals(event.getType()) && type.equals(event.getType())) {
            if (event.getWhere().equals(UserDetailsOtherActivity.class.getSimpleName() + targetUid)) {
                if (event.getDataResponse().getStatus() == 0) {
                    if (((UserDivs) event.getDataResponse().getData()).getUserDivs() != null
                            && ((UserDivs) event.getDataResponse().getData()).getUserDivs().size() > 0) {
                        // The offset grows by the batch size before the items are appended, ready
                        // for the next onLoadMore.
                        pageOffset += ((UserDivs) event.getDataResponse().getData()).getUserDivs().size();
                        items.addAll(((UserDivs) event.getDataResponse().getData()).getUserDivs());
                        adapter.notifyDataSetChanged();
                        // Fewer than 15 items in total is treated as a short list, so the footer's
                        // text and icon are cleared.
                        if (pageOffset < 15){
                            loadMoreText.setText("");
                            loadMoreIcon.setVisibility(View.GONE);
                        }

                        // Scroll-triggered loading is enabled only after a non-empty batch
                        // arrives.
                        listView.setOnLoadMoreListener(this);
                    } else {
                        // An empty or null batch stops paging: later onLoadMore calls post nothing
                        // while hasMore is false.
                        hasMore = false;
                        adapter.notifyDataSetChanged();
                        loadMoreText.setText("");
                        loadMoreIcon.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(this, event.getDataResponse().getError());
                }

                // Reset for every matched response, success or not, so the grid can trigger
                // another load.
                listView.onLoadMoreComplete();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MeManager.OtherUserInfoListResponseError event) {
        // Error events are not filtered by type or tag, so any such error shows the toast and
        // resets the loading state here.
        ToastUtil.show(this, R.string.server_error);
        listView.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try{
            // A tap on the footer gives an index equal to items.size(); the resulting exception is
            // caught and only printed.
            openDetail(items.get(i));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears any pending load-more state when the screen leaves the foreground.
        listView.onLoadMoreComplete();
    }
}
