/*
 * Describes one image queued for posting: its source as both a Uri and a local file path, its
 * tags, album, caption text, place, activity and sticker value. It implements Parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor move the same ten
 * fields in the same order, and CREATOR hands each parcel to that constructor. Setters store
 * values as given, with no validation.
 */
package cc.zenrirex.app.model.push;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.edit.Place;

import java.util.List;

/**
 * 图片推送的数据
 */
public class ImagePushSpc implements Parcelable {

    private Uri uri;
    private String path;// 本地文件路径

    private List<Tag> tags; //图片的标签
    private String albumId; //相册ID
    private String txt; //发图txt
    private int imageType;
    private Place place; // 地点
    private String activityId; //活动ID
    private String tagPlaceName; //标签
    /**
     * Stored as a plain int and parcelled with writeInt, so it is 0 when it was never set.
     */
    private int dressSticker;

    public String getActivityId() {
        return activityId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getDressSticker() {
        return dressSticker;
    }

    public int getImageType() {
        return imageType;
    }

    public String getPath() {
        return path;
    }

    public Place getPlace() {
        return place;
    }

    public String getTagPlaceName() {
        return tagPlaceName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTxt() {
        return txt;
    }

    public Uri getUri() {
        return uri;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDressSticker(int dressSticker) {
        this.dressSticker = dressSticker;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setTagPlaceName(String tagPlaceName) {
        this.tagPlaceName = tagPlaceName;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTxt(String txt) {
        this.txt = txt;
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
        // The field order here must match the reads in the Parcel constructor exactly; adding,
        // removing or reordering a field on only one side shifts every later value.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.path);
        // Written with writeTypedList so the constructor can rebuild it through Tag.CREATOR; a
        // null list is written as a marker and read back as null, not as an empty list.
        dest.writeTypedList(tags);
        dest.writeString(this.albumId);
        dest.writeString(this.txt);
        dest.writeInt(this.imageType);
        dest.writeParcelable(this.place, flags);
        dest.writeString(this.activityId);
        dest.writeString(this.tagPlaceName);
        dest.writeInt(this.dressSticker);
    }

    public ImagePushSpc() {
    }

    public ImagePushSpc(Parcel in) {
        // Uri's class loader is passed so the Parcelable written first in writeToParcel can be
        // resolved when the parcel is read.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.path = in.readString();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.albumId = in.readString();
        this.txt = in.readString();
        this.imageType = in.readInt();
        this.place = in.readParcelable(Place.class.getClassLoader());
        this.activityId = in.readString();
        this.tagPlaceName = in.readString();
        this.dressSticker = in.readInt();
    }

    public static final Creator<ImagePushSpc> CREATOR = new Creator<ImagePushSpc>() {
        public ImagePushSpc createFromParcel(Parcel source) {
            return new ImagePushSpc(source);
        }

        public ImagePushSpc[] newArray(int size) {
            return new ImagePushSpc[size];
        }
    };
}
