/*
 * Holds one camera theme's descriptive data together with its local download and display state,
 * and lets it move between Android components either as a Parcelable or through Java
 * serialization. writeToParcel writes every field in a fixed order and the Parcel constructor
 * reads them back in that same order. A Parcel carries no field names, so the two sequences must
 * change together. CREATOR is what the platform calls to rebuild instances, and the no-argument
 * constructor starts an empty theme to be filled through setters.
 */
package cc.zenrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CameraTheme implements Parcelable, Serializable {
    private String location;
    private String coverUrl;
    private long id;
    private long imgId;
    private boolean isNew;
    private String lowerversion;
    private String md5;
    private String name;
    private String nameEnglish;
    private String nameTraditional;
    private String priority;
    private String status;
    private String tag;
    private String zipUrl;
    private boolean isLocal;

    /**
     * isDowning, downProgress, isAsset and toPlay change only through their setters.
     * setDownProgress stores any int as given with no clamping, so a range such as 0 to 100 is up
     * to callers.
     */
    private boolean isDowning;
    private int downProgress;
    private boolean isAsset;
    private boolean toPlay = false;

    private boolean charge;
    private boolean pay;
    private String previewPic;
    /**
     * Preview height and width are kept as Strings, so callers must parse them before any numeric
     * use.
     */
    private String previewPicHeight;
    private String previewPicWidth;
    private double price;
    private boolean adVideo = false;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public long getId() {
        return id;
    }

    public long getImgId() {
        return imgId;
    }

    public String getLocation() {
        return location;
    }

    public String getLowerversion() {
        return lowerversion;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public String getNameTraditional() {
        return nameTraditional;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public String getPreviewPicHeight() {
        return previewPicHeight;
    }

    public String getPreviewPicWidth() {
        return previewPicWidth;
    }

    public double getPrice() {
        return price;
    }

    public String getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public boolean isAdVideo() {
        return adVideo;
    }

    public boolean isAsset() {
        return isAsset;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isDowning() {
        return isDowning;
    }

    /**
     * isIsNew and isNew read the same field, and setIsNew and setNew both write it, so either pair
     * may be used.
     */
    public boolean isIsNew() {
        return isNew;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isToPlay() {
        return toPlay;
    }

    public void setAdVideo(boolean adVideo) {
        this.adVideo = adVideo;
    }

    public void setAsset(boolean asset) {
        isAsset = asset;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLowerversion(String lowerversion) {
        this.lowerversion = lowerversion;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public void setNameTraditional(String nameTraditional) {
        this.nameTraditional = nameTraditional;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public void setPreviewPicHeight(String previewPicHeight) {
        this.previewPicHeight = previewPicHeight;
    }

    public void setPreviewPicWidth(String previewPicWidth) {
        this.previewPicWidth = previewPicWidth;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setToPlay(boolean toPlay) {
        this.toPlay = toPlay;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel puts no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(location);
        parcel.writeString(coverUrl);
        parcel.writeLong(id);
        parcel.writeLong(imgId);
        parcel.writeByte( isNew? (byte)1 : (byte)0);
        parcel.writeString(lowerversion);
        parcel.writeString(md5);
        parcel.writeString(name);
        parcel.writeString(nameEnglish);
        parcel.writeString(nameTraditional);
        parcel.writeString(priority);
        parcel.writeString(status);
        parcel.writeString(tag);
        parcel.writeString(zipUrl);
        parcel.writeByte( isLocal? (byte)1 : (byte)0);
        parcel.writeByte( isDowning? (byte)1 : (byte)0);
        parcel.writeInt(downProgress);
        parcel.writeByte( isAsset? (byte)1 : (byte)0);
        parcel.writeByte( toPlay? (byte)1 : (byte)0);
        parcel.writeByte( charge? (byte)1 : (byte)0);
        parcel.writeByte( pay? (byte)1 : (byte)0);
        parcel.writeString(previewPic);
        parcel.writeString(previewPicHeight);
        parcel.writeString(previewPicWidth);
        parcel.writeDouble(price);
        parcel.writeByte( adVideo? (byte)1 : (byte)0);
    }

    /**
     * Parcelable looks this object up by the public static field name CREATOR. Renaming it or
     * making it non-static stops instances from being rebuilt.
     */
    public static final Creator<CameraTheme> CREATOR = new Creator<CameraTheme>(){
        public CameraTheme createFromParcel(Parcel parcel){
            return new CameraTheme(parcel);
        }
        // Returns an array of i null slots for the platform to fill.
        public CameraTheme[] newArray(int i){
            return new CameraTheme[i];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. For example, a field added after zipUrl on
     * only one side would shift every later read, and isLocal would then read part of a string.
     */
    public CameraTheme(Parcel parcel){
        location = parcel.readString();
        coverUrl = parcel.readString();
        id = parcel.readLong();
        imgId = parcel.readLong();
        // Any nonzero byte reads as true, not only the 1 that writeToParcel writes.
        isNew = parcel.readByte() != 0;
        lowerversion = parcel.readString();
        md5 = parcel.readString();
        name = parcel.readString();
        nameEnglish = parcel.readString();
        nameTraditional = parcel.readString();
        priority = parcel.readString();
        status = parcel.readString();
        tag = parcel.readString();
        zipUrl = parcel.readString();
        isLocal = parcel.readByte() != 0;
        isDowning = parcel.readByte() != 0;
        downProgress = parcel.readInt();
        isAsset = parcel.readByte() != 0;
        toPlay = parcel.readByte() != 0;
        charge = parcel.readByte() != 0;
        pay = parcel.readByte() != 0;
        previewPic = parcel.readString();
        previewPicHeight = parcel.readString();
        previewPicWidth = parcel.readString();
        price = parcel.readDouble();
        adVideo = parcel.readByte() != 0;
    }

    /**
     * Leaves strings null, numbers 0 and booleans false.
     */
    public CameraTheme() {
    }

}
