// Stand-in for RongCloud's io.rong.message.InformationNotificationMessage: a grey information line in a conversation.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:InfoNtf", flag = 3)
public class InformationNotificationMessage extends MessageContent {
    private String message;
    private String extra;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage content = new InformationNotificationMessage();
        content.message = message;
        return content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("message", message == null ? null : String.valueOf(message));
            json.putOpt("extra", extra == null ? null : String.valueOf(extra));
        } catch (org.json.JSONException e) {
            return new byte[0];
        }
        return json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
