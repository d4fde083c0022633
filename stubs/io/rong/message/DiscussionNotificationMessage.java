// Stand-in for RongCloud's io.rong.message.DiscussionNotificationMessage: a discussion change notice.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:DizNtf", flag = 3)
public class DiscussionNotificationMessage extends MessageContent {
    private String operator;
    private String extension;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operator", operator == null ? null : String.valueOf(operator));
            json.putOpt("extension", extension == null ? null : String.valueOf(extension));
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
