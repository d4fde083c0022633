package cc.zenrirex.app.manager.me.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One item of a user's page or album: a post or footprint with its picture, size, text, time and
 * counts, and whether it is chosen in the album editor.
 */
public class Div implements Parcelable, Serializable {
    private String commentCount;
    private float height;
    private String id;
    private String imgUrl;
    private boolean isChoose;
    private String text;
    private long timestamp;
    private String type;
    private String venue;
    private float width;
    private String wishOrLikeCount;

    public Div() {
    }

    public Div(String type, String id, String imgUrl, String text, float width, float height, long timestamp,
               String wishOrLikeCount, String commentCount, String venue) {
        this.type = type;
        this.id = id;
        this.imgUrl = imgUrl;
        this.text = text;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.wishOrLikeCount = wishOrLikeCount;
        this.commentCount = commentCount;
        this.venue = venue;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getVenue() {
        return venue;
    }

    public float getWidth() {
        return width;
    }

    public String getWishOrLikeCount() {
        return wishOrLikeCount;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(text);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeLong(timestamp);
        dest.writeString(wishOrLikeCount);
        dest.writeString(commentCount);
        dest.writeString(venue);
        dest.writeByte((byte) (isChoose ? 1 : 0));
    }

    protected Div(Parcel in) {
        type = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        text = in.readString();
        width = in.readFloat();
        height = in.readFloat();
        timestamp = in.readLong();
        wishOrLikeCount = in.readString();
        commentCount = in.readString();
        venue = in.readString();
        isChoose = in.readByte() != 0;
    }

    public static final Creator<Div> CREATOR = new Creator<Div>() {
        @Override
        public Div createFromParcel(Parcel source) {
            return new Div(source);
        }

        @Override
        public Div[] newArray(int size) {
            return new Div[size];
        }
    };
}
