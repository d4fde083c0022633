/*
 * Shows the signed-in user's Sina Weibo friends, split into people already using the app and
 * people to invite, with a prompt to bind Weibo first when the account is not yet bound. Data
 * moves over EventBus: the screen posts UserWeiboRequest and BoundingAccountRequest, and the
 * matching responses come back through the onEventMainThread handlers. Binding runs the Weibo
 * login through LoginUtil, and onActivityResult hands the login result back to it. A successful
 * bind records the bound flag in memory and in preferences, then requests the list the same way an
 * already bound user does at start.
 */
package cc.zenrirex.app.ui.user.friend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.UserWeibo;
import cc.zenrirex.app.manager.user.vo.UserWeiboBean;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.LoginUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.ToastUtil;

import com.umeng.socialize.controller.listener.SocializeListeners;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class FriendWeiboActivity extends EventActivity implements Handler.Callback, AdapterView.OnItemClickListener {
    TextView titleText;
    ImageView noneImage;
    RelativeLayout noneLayout;
    CustomListView listView;
    Button bindButton;
    RelativeLayout bindLayout;
    ImageView bindImage;
    TextView bindText;
    ProgressBar progressBar;

    private FriendWeiboAdapter adapter;
    private Handler handler;
    /**
     * The last friend list received; onItemClick reads its users to pick the profile to open.
     */
    private UserWeibo weibo;
    /**
     * Read once from the launching intent and passed on to both the request and the adapter, so
     * that only invite rows are listed.
     */
    private boolean inviteOnly;

    @Override
    public int getLayout() {
        return R.layout.activity_friends;
    }

    @Override
    public void initData() {
        titleText.setText("新浪微博好友");
        noneImage.setImageResource(R.drawable.user_contact_none);
        listView.setCanRefresh(false);
        listView.setCanLoadMore(false);
        listView.setOnItemClickListener(this);
        inviteOnly = getIntent().getBooleanExtra("inviteListOnly", false);
        // A bound flag of 0 means no Weibo account yet; any other value loads the friend list
        // straight away.
        if (MainApp.getInstance().getLoginUser().getIsWeiboBound() == 0) {
            bindImage.setImageResource(R.drawable.user_weibo_unbind);
            bindButton.setText("立即绑定新浪微博");
            bindText.setText("您还没有绑定新浪微博哟~");
            bindLayout.setVisibility(View.VISIBLE);
            // The handler exists only while unbound; it is passed to the Weibo login in bindWeibo
            // and dropped after a successful bind.
            handler = new Handler(this);
        } else {
            bindLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new UserManager.UserWeiboRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), inviteOnly));
        }
    }


    void back() {
        finish();
    }

    void bindWeibo() {
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
        // The login result map must hold uid, access_token, screen_name and profile_image_url,
        // since each is read with toString.
        LoginUtil.getInstants().weiboLogin(this, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int i, Map<String, Object> map) {
                EventBus.getDefault().post(new UserManager.BoundingAccountRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), "weibo", map.get("uid").toString(), map.get("access_token").toString(), map.get("screen_name").toString(), map.get("profile_image_url").toString(), true, Constant.APP_KEY));
            }
        }, handler);
    }

    /**
     * Any message from the login flow only closes the wait dialog; returning false leaves the
     * message unhandled.
     */
    @Override
    public boolean handleMessage(Message message) {
      ProgressModal.getInstance().dismiss();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginUtil.getInstants().onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(UserManager.BoundingAccountResponse response) {
        // A check status of 0 means the bind succeeded; any other status shows the server's error
        // text.
        if (response.getCheck().getStatus() == 0) {
            bindLayout.setVisibility(View.GONE);
            handler = null;
            MainApp.getInstance().getLoginUser().setIsWeiboBound(1);
            SharedPreferences.Editor editor = MainApp.getInstance().getPreferences().edit();
            editor.putInt("isWeiboBound",1);
            // commit writes the flag synchronously, so later reads of the preferences see the
            // bound state.
            editor.commit();
            progressBar.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new UserManager.UserWeiboRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), inviteOnly));
        } else {
            ToastUtil.show(this, response.getCheck().getError());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.BoundingAccountResponseError error) {
        ToastUtil.show(this, error.getError());
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.UserWeiboResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            // The empty view appears only when the data is null or both the invite list and the
            // user list are null or empty. For example, no users and two invites still builds the
            // list.
            if ((response.getDataResponse().getData() == null || ((UserWeibo) response.getDataResponse().getData()).getInviteList() == null || ((UserWeibo) response.getDataResponse().getData()).getInviteList().size() <= 0) && (response.getDataResponse().getData() == null || ((UserWeibo) response.getDataResponse().getData()).getUsers() == null || ((UserWeibo) response.getDataResponse().getData()).getUsers().size() <= 0)) {
                noneLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ProgressModal.getInstance().dismiss();
                return;
            }
            weibo = (UserWeibo) response.getDataResponse().getData();
            adapter = new FriendWeiboAdapter(inviteOnly,this, weibo);
            listView.setAdapter(adapter);
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
        // Reached on success and on a failed status, so the spinners are cleared either way.
        progressBar.setVisibility(View.GONE);
        ProgressModal.getInstance().dismiss();
    }

    /**
     * A request error only stops the spinners and shows no message.
     */
    public void onEventMainThread(UserManager.UserWeiboResponseError error) {
        progressBar.setVisibility(View.GONE);
        ProgressModal.getInstance().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the list's header row takes position 0
        // In invite-only mode every row is an invite.
        if (!inviteOnly && weibo.getUsers() != null && i - 1 < weibo.getUsers().size()) {
            // With 3 users, tapping position 2 opens user index 1, while position 4 gives index 3,
            // which is an invite row and opens nothing.
            Intent intent = new Intent(FriendWeiboActivity.this, UserDetailsActivity.class);
            intent.putExtra("targetUid", weibo.getUsers().get(i - 1).getUid());
            startActivity(intent);
        }
    }
}
