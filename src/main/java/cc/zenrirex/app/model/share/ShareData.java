/*
 * Carries everything a share needs from the screen that starts a share to the per-platform
 * builders: text, link, user identity, local and remote image, kind and an extra string. It also
 * travels across Android component boundaries as a Parcelable. Constructors fill title, content,
 * link and kind, plus an optional image URL, file path or UMImage; the remaining fields come from
 * setters. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and CREATOR connects them.
 */
package cc.zenrirex.app.model.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.media.UMImage;

public class ShareData implements Parcelable {

    private String title;
    private String content;
    private String snsUrl;
    private String userName;
    private String userId;
    private String imagePath;
    private String imageUrl;
    /**
     * The builders switch on this value, so a null kind makes them throw NullPointerException.
     */
    private EShareType shareType;
    private String filePath;
    private String extra;

    private Bitmap bitmap;
    private UMImage image;

    public Bitmap getBitmap () {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public EShareType getShareType() {
        return shareType;
    }

    /**
     * Concatenating with an empty string turns a null link into the text null, so this getter
     * never returns null. Callers testing for blank therefore see that four-letter text rather
     * than null.
     */
    public String getSnsUrl() {
        return snsUrl+"";
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public void setBitmap ( Bitmap bitmap ) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFilePath(String filepath) {
        this.filePath = filepath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String ImageUrl) {
        this.imageUrl = ImageUrl;
    }

    public void setShareType(EShareType shareType) {
        this.shareType = shareType;
    }

    public void setSnsUrl(String snsUrl) {
        this.snsUrl = snsUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves image URL, file path, image path, user fields and extra null; set them afterwards if
     * a builder's format needs them.
     */
    public ShareData(String title, String content, String snsUrl, EShareType shareType) {
        this.title = title;
        this.content = content;
        this.snsUrl = snsUrl;
        this.shareType = shareType;
    }

    public ShareData(String title, String content, String snsUrl, EShareType shareType, String imageUrl) {
        this.title = title;
        this.content = content;
        this.snsUrl = snsUrl;
        this.shareType = shareType;
        this.imageUrl = imageUrl;
    }

    public ShareData(String title, String content, String snsUrl, EShareType shareType, String imageUrl, String filepath) {
        this.title = title;
        this.content = content;
        this.snsUrl = snsUrl;
        this.shareType = shareType;
        this.filePath = filepath;
        this.imageUrl = imageUrl;
    }

    /** The older (Umeng) callers hand the picture over as a UMImage; FPShareData reads it back. */
    public ShareData(String title, String content, String snsUrl, EShareType shareType, UMImage image) {
        // Delegates to the four-argument constructor, so image URL and file path stay null and
        // only the UMImage carries the picture.
        this(title, content, snsUrl, shareType);
        this.image = image;
    }

    public UMImage getImage() {
        return image;
    }

    private ShareData() {

    }

    // The bitmap is not parcelled; shareType is written as its ordinal, -1 for null
    public ShareData(Parcel in) {
        title = in.readString();
        content = in.readString();
        snsUrl = in.readString();
        userName = in.readString();
        userId = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        int tmpShareType = in.readInt();
        // The stored int indexes values() directly, so 0 reads back as ACTIVITY. An int at or
        // beyond the constant count throws ArrayIndexOutOfBoundsException.
        shareType = tmpShareType == -1 ? null : EShareType.values()[tmpShareType];
        filePath = in.readString();
        extra = in.readString();
        // Passes UMImage's own class loader so the nested Parcelable class can be resolved. A null
        // written by writeParcelable reads back as null.
        image = in.readParcelable(UMImage.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. A new field has to be
        // added at the same position in both methods.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(snsUrl);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(shareType == null ? -1 : shareType.ordinal());
        dest.writeString(filePath);
        dest.writeString(extra);
        dest.writeParcelable(image, flags);

    }


    /**
     * Lets Parcel and Intent extras recreate ShareData by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }

        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }
    };

}
