/*
 * Defines a custom message content type for the messaging SDK, registered under the tag
 * "RC:ReportHandlerNtf". It carries a content string, an optional extra string and optional sender
 * user info. encode() writes these as a UTF-8 JSON object and the byte[] constructor reads that
 * JSON back; writeToParcel and the Parcel constructor do the same through a Parcel.
 */
package cc.zenrirex.app.model.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imkit.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ReportHandlerNtf", flag = 16)
public class ReportHandlerNtf extends MessageContent {

    private String content;
    public String extra;

    /**
     * Only keys present in the JSON are applied, so a payload without "extra" leaves extra null; a
     * malformed payload is logged and leaves the object partly or wholly empty instead of
     * throwing.
     */
    public ReportHandlerNtf(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }
    }

    public ReportHandlerNtf(String content) {
        setContent(content);
    }

    public ReportHandlerNtf() {
    }

    public static ReportHandlerNtf obtain(String content) {
        ReportHandlerNtf model = new ReportHandlerNtf();
        model.setContent(content);
        return model;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", getContent());

            // extra is left out when it is null or empty, so decoding such bytes leaves extra null
            // rather than "".
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }

            if (this.getJSONUserInfo() != null)
                json.putOpt("user", this.getJSONUserInfo());

        } catch (JSONException e) {
            RLog.e(this, "JSONException", e.getMessage());
        }

        try {
            // Every Java platform must support UTF-8, so the null return below is not reached in
            // practice.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Reads extra, content and then user info, the exact order writeToParcel writes them; changing
     * either side alone assigns values to the wrong fields.
     */
    public ReportHandlerNtf(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ReportHandlerNtf> CREATOR = new Parcelable.Creator() {

        @Override
        public ReportHandlerNtf createFromParcel(Parcel source) {
            return new ReportHandlerNtf(source);
        }

        @Override
        public ReportHandlerNtf[] newArray(int size) {
            return new ReportHandlerNtf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
