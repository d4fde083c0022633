package cc.zenrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One launch splash: its picture or video, the time window it may show in (starttime and endtime
 * in epoch milliseconds) and where a tap leads (applink first, else type 2 a web page and type 1 a
 * target in the app).
 */
public class SplishData implements Parcelable, Serializable {
    private String applink;
    private long endtime;
    private String filePath;
    private String imgUrl;
    private String linkUrl;
    private long starttime;
    private String tag;
    private String targetId;
    private String targetType;
    private int type;

    public SplishData() {
    }

    public String getApplink() {
        return applink;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getTag() {
        return tag;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applink);
        dest.writeLong(endtime);
        dest.writeString(filePath);
        dest.writeString(imgUrl);
        dest.writeString(linkUrl);
        dest.writeLong(starttime);
        dest.writeString(tag);
        dest.writeString(targetId);
        dest.writeString(targetType);
        dest.writeInt(type);
    }

    protected SplishData(Parcel in) {
        applink = in.readString();
        endtime = in.readLong();
        filePath = in.readString();
        imgUrl = in.readString();
        linkUrl = in.readString();
        starttime = in.readLong();
        tag = in.readString();
        targetId = in.readString();
        targetType = in.readString();
        type = in.readInt();
    }

    public static final Creator<SplishData> CREATOR = new Creator<SplishData>() {
        @Override
        public SplishData createFromParcel(Parcel source) {
            return new SplishData(source);
        }

        @Override
        public SplishData[] newArray(int size) {
            return new SplishData[size];
        }
    };
}
