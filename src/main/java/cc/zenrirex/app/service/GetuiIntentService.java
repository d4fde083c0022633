/*
 * Receives the callbacks of the Getui push SDK. When the client id arrives, it tags the device
 * with its brand. Each pass-through message is wrapped in an android.os.Message and handed to
 * MainApp.sendPushMessage. The other callbacks have empty bodies.
 */
package cc.zenrirex.app.service;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import cc.zenrirex.app.MainApp;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Calendar;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        Tag brandTag = new Tag();
        brandTag.setName(Build.BRAND);
        // The single tag is the device brand string. The current time in milliseconds is passed as
        // the call's serial number, so calls made at different moments carry different values.
        PushManager.getInstance().setTag(context, new Tag[]{brandTag}, "" + Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Message.obtain takes an instance from the system pool. Only obj is set, so what stays 0
        // and the GTTransmitMessage travels in obj.
        Message message = Message.obtain();
        message.obj = msg;
        MainApp.sendPushMessage(message);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

}
