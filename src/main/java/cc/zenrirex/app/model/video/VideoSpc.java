/*
 * Bundles a list of image URIs with an int size choice and an action string, so they can pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the three fields in the same order, because a Parcel is read back strictly in sequence.
 */
package cc.zenrirex.app.model.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoSpc implements Parcelable{
    private ArrayList<Uri> mUrls;//九宫格文件
    /**
     * Starts at 0 when built from a URI list; the Parcel constructor overwrites it with the stored
     * value.
     */
    private int sizeType = 0;//尺寸选择
    private String action;

    public VideoSpc(ArrayList<Uri> mUrls) {
        this.mUrls = mUrls;
    }

    public String getAction() {
        return action;
    }

    public int getSizeType() {
        return sizeType;
    }

    public ArrayList<Uri> getmUrls() {
        return mUrls;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setmUrls(ArrayList<Uri> mUrls) {
        this.mUrls = mUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length marker first, so a null list comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.mUrls);
        dest.writeInt(this.sizeType);
        dest.writeString(this.action);
    }

    public VideoSpc(Parcel in) {
        this.mUrls = in.createTypedArrayList(Uri.CREATOR);
        this.sizeType = in.readInt();
        this.action = in.readString();
    }

    public static final Creator<VideoSpc> CREATOR = new Creator<VideoSpc>() {
        @Override
        public VideoSpc createFromParcel(Parcel source) {
            return new VideoSpc(source);
        }

        @Override
        public VideoSpc[] newArray(int size) {
            return new VideoSpc[size];
        }
    };
}
