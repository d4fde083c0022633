/*
 * A routing screen for IM launches with no UI of its own. A push launch records the notification
 * event and reconnects. If IM is already initialised, it opens TabActivity on tab "3" and closes.
 * Otherwise it connects with the saved token. A successful connection ends on tab "3"; a failed
 * one, or a missing token, ends on TabActivity's default tab.
 */
package cc.zenrirex.app.activities.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cc.zenrirex.app.RongCloudEvent;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.ui.TabActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ConversationListActivity extends RxCoreActivity {
    public static final String TAG = ConversationListActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();

        // A push parameter with a value other than "true" does nothing, and this screen stays
        // open.
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("push") != null) {
            /**
             *  由推送通知启动时，记录通知事件并用保存的 token 重新连接。
             */
            if (intent.getData().getQueryParameter("push").equals("true")) {
                String id = intent.getData().getQueryParameter("pushId");
                RongIM.getInstance().recordNotificationEvent(id);

                connectWithSavedToken();
            }
        } else if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
            /**
             * IM 已初始化，直接跳到主页的消息页
             */
            startActivity(new Intent(this, TabActivity.class).putExtra("currentIndex", "3"));
            finish();
        } else {
            /**
             * IM 未初始化，先连接
             */
            connectWithSavedToken();
        }
    }

    /**
     * The stored value "default" stands for no saved token.
     */
    public final void connectWithSavedToken() {
        String token = PreferencesHelper.getRongToken(this);
        if (token.equals("default")) {
            /**
             * 没有保存的 token，回到主页
             */
            startActivity(new Intent(this, TabActivity.class));
            finish();
        } else {
            connectRongIM(token);
        }
    }

    /**
     * Only a successful connection moves on to the message tab and closes this screen. On error it
     * goes back to the home screen and closes.
     */
    public final void connectRongIM(String token) {
        // Listeners are registered before switching screens, so IM events are handled once the tab
        // opens.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "---onSuccess--" + s);
                if (RongCloudEvent.getInstance() != null) {
                    RongCloudEvent.getInstance().registerListeners();
                }
                startActivity(new Intent(ConversationListActivity.this, TabActivity.class).putExtra("currentIndex", "3"));
                ConversationListActivity.this.finish();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                Log.e(TAG, "---onError--" + e);
                startActivity(new Intent(ConversationListActivity.this, TabActivity.class));
                ConversationListActivity.this.finish();
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
    }
}
