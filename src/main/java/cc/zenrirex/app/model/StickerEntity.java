/*
 * Holds one sticker's data (image addresses and sizes, title, tag, price and purchase flags) as a
 * plain bean that can pass between Android components either by Java serialization or by Parcel.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads the fields back in
 * exactly the order writeToParcel wrote them. CREATOR is the entry the platform calls to rebuild
 * instances. Every getter and setter only returns or stores its field, with no checks.
 */
package cc.zenrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StickerEntity implements Serializable, Parcelable {

    private int res;
    private String title;
    private String smallPic;
    private String bigPic;
    /**
     * Kept as an int rather than a boolean; nothing in this class limits which values it may hold.
     */
    private int isNew;
    /**
     * The big picture's size is numeric here, so it can be used directly in layout arithmetic; it
     * stays 0 when never set.
     */
    private float bigPicHeight;
    private float bigPicWidth;

    private long stickerId;
    private String tag;
    private boolean charge;//收费
    private boolean pay;//是否已购买
    private String previewPic;
    /**
     * Preview dimensions are kept as text, unlike the float sizes of the big picture, so a caller
     * must parse them before any arithmetic and cope with null or non-numeric values.
     */
    private String previewPicHeight;
    private String previewPicWidth;
    /**
     * Defaults to 0.0 when never set, which is also the value a sticker built with the
     * five-argument constructor carries.
     */
    private double price;
    private String priority;

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags.
     */
    public StickerEntity() {
    }

    public String getBigPic() {
        return bigPic;
    }

    public float getBigPicHeight() {
        return bigPicHeight;
    }

    public float getBigPicWidth() {
        return bigPicWidth;
    }

    public int getIsNew() {
        return isNew;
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

    public int getRes() {
        return res;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public long getStickerId() {
        return stickerId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isPay() {
        return pay;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setBigPicHeight(float bigPicHeight) {
        this.bigPicHeight = bigPicHeight;
    }

    public void setBigPicWidth(float bigPicWidth) {
        this.bigPicWidth = bigPicWidth;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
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

    public void setRes(int res) {
        this.res = res;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fills only the five display fields; id, tag, price, purchase and preview fields keep their
     * defaults (0, null, false), so a sticker built this way reads as not charged and not
     * purchased.
     */
    public StickerEntity(int res, String title, String smallPic, String bigPic, int isNew) {
        this.res = res;
        this.title = title;
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.isNew = isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.res);
        dest.writeString(this.title);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
        dest.writeInt(this.isNew);
        dest.writeFloat(this.bigPicHeight);
        dest.writeFloat(this.bigPicWidth);
        dest.writeLong(this.stickerId);
        dest.writeString(this.tag);
        // Each flag goes out as one byte, 1 for true and 0 for false; the reading side treats any
        // nonzero byte as true.
        dest.writeByte(this.charge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pay ? (byte) 1 : (byte) 0);
        dest.writeString(this.previewPic);
        dest.writeString(this.previewPicHeight);
        dest.writeString(this.previewPicWidth);
        dest.writeDouble(this.price);
        dest.writeString(this.priority);
    }

    /**
     * Must read the same types in exactly writeToParcel's order; a field added, dropped or swapped
     * on one side only shifts every later read and fills fields with wrong values.
     */
    public StickerEntity(Parcel in) {
        this.res = in.readInt();
        this.title = in.readString();
        this.smallPic = in.readString();
        this.bigPic = in.readString();
        this.isNew = in.readInt();
        this.bigPicHeight = in.readFloat();
        this.bigPicWidth = in.readFloat();
        this.stickerId = in.readLong();
        this.tag = in.readString();
        this.charge = in.readByte() != 0;
        this.pay = in.readByte() != 0;
        this.previewPic = in.readString();
        this.previewPicHeight = in.readString();
        this.previewPicWidth = in.readString();
        this.price = in.readDouble();
        this.priority = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal the class;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<StickerEntity> CREATOR = new Parcelable.Creator<StickerEntity>() {
        public StickerEntity createFromParcel(Parcel source) {
            return new StickerEntity(source);
        }

        public StickerEntity[] newArray(int size) {
            return new StickerEntity[size];
        }
    };
}
