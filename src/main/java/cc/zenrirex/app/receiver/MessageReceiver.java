/*
 * Handles callbacks from the push SDK's base receiver, but only text messages do anything; every
 * other callback is empty. A text message's custom content is parsed as JSON, and a "key" value,
 * if present, is written to the debug log. The message's text form is then logged twice: once to
 * the debug log and once through L.i.
 */
package cc.zenrirex.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.zenrirex.app.util.L;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // A null or empty custom content skips parsing, but the message is still logged below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for an absent key and for a JSON null, so getString is only
                // reached when a real value exists.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                // Malformed JSON only prints a stack trace. The method goes on and still logs the
                // message.
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
        logMessage(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {
    }

    @Override
    public void onNotifactionShowedResult(Context context,
            XGPushShowedResult message) {
    }

    private void logMessage(Context context, String msg) {
        L.i(msg);
    }
}
