/*
 * Describes a video queued for posting: its file path, a cover folder, its length, fps and birate
 * as strings, its pixel width and height, and an activity id. It implements Parcelable;
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order, and
 * CREATOR routes each parcel to that constructor.
 */
package cc.zenrirex.app.model.push;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPushSpc implements Parcelable {
	/**
	 * 视频路径
	 */
	private String path;
    private String coverFolder;
    /**
     * 视频长度
     */
    private String time;
    /**
     * fps and birate are held as strings and never parsed here, so their format is whatever the
     * caller supplies.
     */
    private String fps;
    private String birate;
    /**
     * Width and height are ints and stay 0 when never set, and that 0 is also what the parcel then
     * carries.
     */
    private int width;
    private int height;
    /**
     * 活动ID
     */
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public String getBirate() {
        return birate;
    }

    public String getCoverFolder() {
        return coverFolder;
    }

    public String getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBirate(String birate) {
        this.birate = birate;
    }

    public void setCoverFolder(String coverFolder) {
        this.coverFolder = coverFolder;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order; changing only one side shifts every
        // later field, so that, for example, width would be read from bytes written for another
        // value.
        dest.writeString(this.path);
        dest.writeString(this.coverFolder);
        dest.writeString(this.time);
        dest.writeString(this.fps);
        dest.writeString(this.birate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.activityId);
    }

    public VideoPushSpc() {
    }

    public VideoPushSpc(Parcel in) {
        this.path = in.readString();
        this.coverFolder = in.readString();
        this.time = in.readString();
        this.fps = in.readString();
        this.birate = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.activityId = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android finds this static field by name to rebuild
     * instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<VideoPushSpc> CREATOR = new Parcelable.Creator<VideoPushSpc>() {
        public VideoPushSpc createFromParcel(Parcel source) {
            return new VideoPushSpc(source);
        }

        public VideoPushSpc[] newArray(int size) {
            return new VideoPushSpc[size];
        }
    };
}
