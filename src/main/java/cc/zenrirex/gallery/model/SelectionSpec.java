package cc.zenrirex.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What the picker may select: file size and count ranges, capture tile, single or multiple, videos. */
public class SelectionSpec implements Parcelable {
    public long minSize = 0;
    public long maxSize = Long.MAX_VALUE;
    public int minCount = 0;
    public int maxCount = Integer.MAX_VALUE;
    public boolean captureEnabled = true;
    public boolean multiple = false;
    public boolean includeVideo = false;
    public String userId;

    public SelectionSpec() {
    }

    protected SelectionSpec(Parcel in) {
        minSize = in.readLong();
        maxSize = in.readLong();
        minCount = in.readInt();
        maxCount = in.readInt();
        captureEnabled = in.readInt() != 0;
        multiple = in.readInt() != 0;
        includeVideo = in.readInt() != 0;
        userId = in.readString();
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    public boolean isSingleChoice() {
        return !multiple;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minSize);
        dest.writeLong(maxSize);
        dest.writeInt(minCount);
        dest.writeInt(maxCount);
        dest.writeInt(captureEnabled ? 1 : 0);
        dest.writeInt(multiple ? 1 : 0);
        dest.writeInt(includeVideo ? 1 : 0);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectionSpec> CREATOR = new Creator<SelectionSpec>() {
        @Override
        public SelectionSpec createFromParcel(Parcel in) {
            return new SelectionSpec(in);
        }

        @Override
        public SelectionSpec[] newArray(int size) {
            return new SelectionSpec[size];
        }
    };
}
