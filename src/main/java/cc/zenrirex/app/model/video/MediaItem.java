package cc.zenrirex.app.model.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video picked for a movie: its uri, media type (3 for video; 10 marks the list's
 * trailing "add" item) and duration in milliseconds.
 */
public class MediaItem implements Parcelable {
    private long duration;
    private int media_type;
    private Uri uri;

    public MediaItem() {
    }

    public long getDuration() {
        return duration;
    }

    public int getMedia_type() {
        return media_type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeInt(media_type);
        dest.writeParcelable(uri, flags);
    }

    protected MediaItem(Parcel in) {
        duration = in.readLong();
        media_type = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
