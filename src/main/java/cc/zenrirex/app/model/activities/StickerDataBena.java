/*
 * Describes one sticker with its id, title, picture URLs and sizes, tag, priority and pricing
 * flags, as a Serializable bean. Apart from accessors, it adds only a toString that prints a
 * subset of the fields.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class StickerDataBena implements Serializable {

    private long stickerId;
    private String title;
    private String bigPic;
    /**
     * Big picture dimensions are floats that default to 0 when unset, so a caller dividing width
     * by height must guard against a zero height.
     */
    private float bigPicWidth;
    private float bigPicHeight;
    private String smallPic;
    private String tag;
    private int priority;
    /**
     * charge, price and pay are stored independently; nothing here requires price to be positive
     * when charge is true, or zero otherwise.
     */
    private boolean charge;
    private double price;
    private boolean pay;
    /**
     * isNew is an int, not a boolean, and it is returned as stored, with a default of 0.
     */
    private int isNew;
    private String previewPic;
    private int previewPicWidth;
    private int previewPicHeight;

    public long getStickerId() {
        return stickerId;
    }

    public String getTitle() {
        return title;
    }

    public String getBigPic() {
        return bigPic;
    }

    public float getBigPicWidth() {
        return bigPicWidth;
    }

    public float getBigPicHeight() {
        return bigPicHeight;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCharge() {
        return charge;
    }

    public double getPrice() {
        return price;
    }

    public boolean isPay() {
        return pay;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setBigPicWidth(float bigPicWidth) {
        this.bigPicWidth = bigPicWidth;
    }

    public void setBigPicHeight(float bigPicHeight) {
        this.bigPicHeight = bigPicHeight;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    @Override
    public String toString() {
        // The output covers only bigPic, isNew, smallPic, stickerId, tag and title, with string
        // fields in single quotes. For stickerId 7, title "Hi" and other fields unset, it yields
        // StickerDataBena{bigPic='null', isNew=0, smallPic='null', stickerId=7, tag='null',
        // title='Hi'}. Price and payment flags never appear.
        return "StickerDataBena{"
                + "bigPic='" + bigPic + '\''
                + ", isNew=" + isNew
                + ", smallPic='" + smallPic + '\''
                + ", stickerId=" + stickerId
                + ", tag='" + tag + '\'' + ", title='" + title + '\'' + '}';
    }
}
