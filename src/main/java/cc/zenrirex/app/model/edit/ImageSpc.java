/*
 * Carries the settings attached to one image, its Uri plus album, tag, place, subtitle, activity,
 * theme, sticker, filter and friend data, and passes them between Android components as a
 * Parcelable. writeToParcel writes each field in a fixed order, and the ImageSpc(Parcel)
 * constructor, which CREATOR calls, reads them back in that same order. Until their setters run,
 * fields hold null, 0, false, -1 or an empty string.
 */
package cc.zenrirex.app.model.edit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.StickerEntity;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;

import java.util.List;

/**
 * 发布时，图片所包含的信息
 */

public class ImageSpc implements Parcelable {

	private String album_id;
	/**
	 * Static, so it is shared by all instances and never written to the parcel; it holds 1 unless
	 * reassigned.
	 */
	public static int FOR_ACTIVITY = 1;
	private Uri uri;
	/**
	 * sizeType and whereFrom default to -1, and that value also survives a round trip through the
	 * parcel.
	 */
	private int sizeType = -1;
	private int whereFrom = -1;
	private String tagName;
	private boolean isAlbum = false;
	private List<Tag> tags;
	private Place place;
	private List<ActivityDetailEntity.SubtitlesEntity> subtitles;
	private String activityId;
	private int typekey;
	private CameraTheme cameraTheme;
	private StickerEntity stickerEntity;
	private int filterId;
	private String tagPlaceName;
	private int dressSticker = 0;
	/**
	 * Starts as an empty string rather than null, but a null passed to setFriendId is written and
	 * read back as null.
	 */
	private String friendId = "";

	public String getActivityId() {
		return activityId;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public CameraTheme getCameraTheme() {
		return cameraTheme;
	}

	public int getDressSticker() {
		return dressSticker;
	}

	public int getFilterId() {
		return filterId;
	}

	public String getFriendId() {
		return friendId;
	}

	public Place getPlace() {
		return place;
	}

	public int getSizeType() {
		return sizeType;
	}

	public StickerEntity getStickerEntity() {
		return stickerEntity;
	}

	public List<ActivityDetailEntity.SubtitlesEntity> getSubtitles() {
		return subtitles;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTagPlaceName() {
		return tagPlaceName;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public int getTypekey() {
		return typekey;
	}

	public Uri getUri() {
		return uri;
	}

	public int getWhereFrom() {
		return whereFrom;
	}

	public boolean isAlbum() {
		return isAlbum;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAlbum(boolean isAlbum) {
		this.isAlbum = isAlbum;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public void setCameraTheme(CameraTheme cameraTheme) {
		this.cameraTheme = cameraTheme;
	}

	public void setDressSticker(int dressSticker) {
		this.dressSticker = dressSticker;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public void setSizeType(int sizeType) {
		this.sizeType = sizeType;
	}

	public void setStickerEntity(StickerEntity stickerEntity) {
		this.stickerEntity = stickerEntity;
	}

	public void setSubtitles(List<ActivityDetailEntity.SubtitlesEntity> subtitles) {
		this.subtitles = subtitles;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTagPlaceName(String tagPlaceName) {
		this.tagPlaceName = tagPlaceName;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public void setTypekey(int typekey) {
		this.typekey = typekey;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setWhereFrom(int whereFrom) {
		this.whereFrom = whereFrom;
	}

	/***
	 * 传输Image到serivce中所需的数据 图像的地址相册id地址等等
	 * 
	 * @param uri
	 *            图像地址
	 */
	public ImageSpc(Uri uri) {
		this.uri = uri;
	}

	
	/**
	 * Used by Android to rebuild objects from a Parcel; newArray only allocates an array of nulls
	 * of the given size.
	 */
	public static final Creator<ImageSpc> CREATOR = new Creator<ImageSpc>() {
		public ImageSpc createFromParcel(Parcel in) {
			return new ImageSpc(in);
		}

		public ImageSpc[] newArray(int size) {
			return new ImageSpc[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0, so no file descriptors are flagged among the written contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here pairs with the read at the same step in ImageSpc(Parcel). Adding,
		// removing or reordering a field on one side only shifts every later value and corrupts
		// the rebuilt object.
		dest.writeString(album_id);
		dest.writeParcelable(uri, flags);
		dest.writeInt(sizeType);
		dest.writeInt(whereFrom);
		dest.writeString(tagName);
		// The flag is written as byte 1 or 0 and read back with != 0.
		dest.writeByte((byte) (isAlbum ? 1 : 0));
		// A null tags list is written as a null marker and comes back null from
		// createTypedArrayList; the elements must be Tag objects, since Tag.CREATOR rebuilds them.
		dest.writeTypedList(tags);
		// Parcelables written this way carry their class name, so reading them back needs a class
		// loader that can find that class.
		dest.writeParcelable(place,flags);
		dest.writeTypedList(subtitles);
		dest.writeString(activityId);
		dest.writeInt(typekey);
		dest.writeParcelable(cameraTheme,flags);
		dest.writeParcelable(stickerEntity, flags);
		dest.writeInt(filterId);
		dest.writeString(tagPlaceName);
		dest.writeInt(dressSticker);
		dest.writeString(friendId);
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; the class loader arguments
	 * let nested Parcelables such as Uri, Place, CameraTheme and StickerEntity be found.
	 */
	public ImageSpc(Parcel in) {
		album_id = in.readString();
		uri = in.readParcelable(Uri.class.getClassLoader());
		sizeType = in.readInt();
		whereFrom = in.readInt();
		tagName = in.readString();
		isAlbum = in.readByte() != 0;	
		tags = in.createTypedArrayList(Tag.CREATOR);
		place = in.readParcelable(Place.class.getClassLoader());
		subtitles = in.createTypedArrayList(ActivityDetailEntity.SubtitlesEntity.CREATOR);
		activityId = in.readString();
		typekey = in.readInt();
		cameraTheme = in.readParcelable(CameraTheme.class.getClassLoader());
		stickerEntity = in.readParcelable(StickerEntity.class.getClassLoader());
		filterId = in.readInt();
		tagPlaceName = in.readString();
		dressSticker= in.readInt();
		friendId = in.readString();
	}
}
