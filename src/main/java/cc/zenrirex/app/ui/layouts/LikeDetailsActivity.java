/*
 * The "send" extra chooses which broadcast action the result carries, and the "type" and "id"
 * extras identify the item whose likes are requested. Each page request is posted to EventBus with
 * a cursor, and onEventMainThread applies only the responses whose id and type match this screen.
 * The loading flag set by onRefresh makes the next successful response replace the list rather
 * than extend it. The back key runs finishWithResult instead of the default finish.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.manager.home.vo.Like;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.LikeList;
import cc.zenrirex.app.manager.user.vo.LikeUser;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists users who liked an item, fetched page by page through the event bus. Leaving the screen
 * broadcasts resultIntent with up to eight of them.
 */
public class LikeDetailsActivity extends EventActivity implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener{

    /**
     * onItemClick subtracts one from the clicked position before indexing likeUsers.
     */
    CustomListView listView;

    TextView txtCount;

    /**
     * The same instance is given to the adapter, so clearing or extending it and then calling
     * notifyDataSetChanged refreshes the rows.
     */
    private List<LikeUser> likeUsers;

    private LikeDetailsAdapter adapter;
    private Intent resultIntent;
    /**
     * Paging cursor: "0" asks for the first page, and later values are the like id of the last
     * loaded user.
     */
    private String lastLikeId = "0";
    /**
     * Taken from the latest successful response and sent as the "count" extra.
     */
    private String totalCount;
    /**
     * Set by onRefresh and cleared by the first successful response after clearing the list;
     * load-more responses append while it is false.
     */
    private boolean loading;

    @Override
    public int getLayout() {
        return R.layout.like_details_activity;
    }

    @Override
    public void initData() {

        // "card" selects CARD_LIKE and "details" selects DETAILS_LIKE as the broadcast action.
        String type = getIntent().getStringExtra("send");
        if(type.equals("card")){
            resultIntent = new Intent("android.intent.action.CARD_LIKE");
        }else if(type.equals("details")){
            resultIntent = new Intent("android.intent.action.DETAILS_LIKE");
        }
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        // The adapter is created only once, around the shared list.
        if(likeUsers == null) {
            likeUsers = new ArrayList<>();
            listView.setAdapter(adapter = new LikeDetailsAdapter(this, likeUsers));
        }
        // Without a network the toast is shown and no request is posted, so the list stays empty.
        if(!CommonUtil.checkNetState(this)){
            ToastUtil.showNotNetwork(this);
            return;
        }else{
            ProgressModal.getInstance().show(getWindow(), R.string.loading_data);
            onRefresh();
        }

    }

    /**
     * With 1 to 8 users, all of them are sent. With more, only the first eight are sent: for 12
     * loaded users, indices 0 to 7 go into the list, while "count" still carries the server's
     * totalCount. With none, or a null list, the screen closes without broadcasting.
     */
    void finishWithResult(){

        List<Like> list = new ArrayList<>();
        if(likeUsers != null) {

            if(likeUsers.size() <= 8 && likeUsers.size() > 0) {

                for (int i = 0; i < likeUsers.size(); i++) {
                    list.add(new Like(likeUsers.get(i).getUid(),likeUsers.get(i).getAvatar()));
                }

            }else {

                if(likeUsers.size() == 0){
                    SoftInputUtil.hideKeyBoard(this);
                    finish();
                    return;
                }

                for(int i = 0;i < 8;i ++){
                    list.add(new Like(likeUsers.get(i).getUid(),likeUsers.get(i).getAvatar()));
                }
            }

            // ArrayList is Serializable, so the cast holds at runtime.
            resultIntent.putExtra("list", (Serializable) list);
            resultIntent.putExtra("count", totalCount);
            resultIntent.putExtra("id", getIntent().getStringExtra("id"));
            sendBroadcast(resultIntent);
        }

        SoftInputUtil.hideKeyBoard(this);
        finish();

    }


    /**
     * Posts the next page with the current cursor; loading stays false, so the response is
     * appended.
     */
    @Override
    public void onLoadMore() {
        EventBus.getDefault().post(new UserManager.LikeListRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(),
                getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), lastLikeId));
    }

    /**
     * Resets the cursor to the first page. When no user is logged in, no request is posted and the
     * indicators are simply closed.
     */
    @Override
    public void onRefresh() {
        loading = true;
        lastLikeId = "0";
        if (MainApp.getInstance().getLoginUser() != null) {
            //调用model层,
            EventBus.getDefault().post(new UserManager.LikeListRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(),
                    getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), lastLikeId));
        } else {
            ProgressModal.getInstance().dismiss();
            listView.onRefreshComplete();
        }
    }

    public void onEventMainThread(UserManager.LikeListResponse response){
        // Responses for another item or type are ignored, so other screens' requests cannot change
        // this list.
        if(!response.getId().equals(getIntent().getStringExtra("id")) || !response.getType().equals(getIntent().getStringExtra("type")))
            return;
        // Status 0 is handled as success; any other status shows the response's error.
        if(response.getDataResponse().getStatus() == 0){
            if(loading){
                if(likeUsers != null){
                    likeUsers.clear();
                    loading = false;
                }

            }
            // For an empty or null page, the list view is updated and the indicators are completed.
            if(((LikeList) response.getDataResponse().getData()).getLikes() != null && ((LikeList) response.getDataResponse().getData()).getLikes().size() <= 0){
                adapter.notifyDataSetChanged();
                ProgressModal.getInstance().dismiss();
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                return;
            }
            if(((LikeList) response.getDataResponse().getData()).getLikes() == null){
                adapter.notifyDataSetChanged();
                ProgressModal.getInstance().dismiss();
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                return;
            }
            likeUsers.addAll(((LikeList) response.getDataResponse().getData()).getLikes());
            adapter.notifyDataSetChanged();

            // Advances the cursor to the last loaded user; reached only when the page was
            // non-empty.
            lastLikeId = likeUsers.get(likeUsers.size() - 1).getLikeId();

            totalCount = ((LikeList) response.getDataResponse().getData()).getTotalCount();

            // A page of 20 or more users enables loading more, while a shorter page, such as 7,
            // marks the end.
            if(((LikeList) response.getDataResponse().getData()).getLikes().size() >=20){
                listView.setCanLoadMore(true);
            }else {
                listView.setCanLoadMore(false);
            }

        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
        // Indicators are closed on both success and failure.
        ProgressModal.getInstance().dismiss();
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /**
     * Error events are not filtered by id or type.
     */
    public void onEventMainThread(UserManager.LikeListResponseError error){
        ToastUtil.show(this, error.getError());
        ProgressModal.getInstance().dismiss();
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        if(MainApp.getInstance().getLoginUser() == null){
            LoginActivity.startLoginActivity(this);
        }else {
            try {
                Intent intent = new Intent(this, UserDetailsActivity.class);
                // Position 0 gives index -1, which throws and is swallowed, so that click does
                // nothing.
                intent.putExtra("targetUid", "" + likeUsers.get(position - 1).getUid());
                startActivity(intent);
            } catch (Exception exception) {

            }

        }

    }

    /**
     * Back goes through finishWithResult and returns true, so the default back handling does not
     * also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
