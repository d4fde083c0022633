/*
 * Holds one sticker's display and purchase data: image references, size, title and tag, an int
 * resource value, selection state, price and paid flags. The constructor is the only member that
 * sets several fields at once. Every other member reads or writes a single field, so width,
 * height, price, the flags and the preview fields keep their Java defaults until their setters
 * run.
 */
package cc.zenrirex.app.model.edit;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization of an instance needs no other
 * Serializable types.
 */
public class StickerEffect implements Serializable{

    /**
     * The constructor does not set height or width, so both read as 0f until setHeight or setWidth
     * runs.
     */
    private float height;
    private String image;
    private String title;
    private String l_image;
    private int res;
    private long stickerId;
    private String tag;
    private float width;

    private String path;

    /**
     * Two setters, setIsSelect and setSelect, both write this field in the same way.
     */
    private boolean isSelect;
    private boolean charge;
    private boolean pay;
    private double price;
    private String previewPic;
    /**
     * isNew is an int rather than a boolean, so callers decide which values count as new; it
     * starts at 0.
     */
    private int isNew;
    /**
     * The preview sizes are Strings, unlike the float width and height, so they must be parsed
     * before any arithmetic.
     */
    private String previewPicHeight;
    private String previewPicWidth;

    /**
     * The explicit false matches the default a boolean field would get anyway.
     */
    private boolean isAdVideo = false;

    /**
     * Maps ltu to l_image and tu to image, and copies title into both title and tag, so tag equals
     * title until setTag changes it. For example, new StickerEffect("Cat", a, b, 3, 7L) gives
     * getTag() "Cat", getRes() 3 and getStickerId() 7.
     */
    public StickerEffect(String title, String ltu, String tu, int res, long sid) {
        this.l_image = ltu;
        this.image = tu;
        this.res = res;
        this.title = title;
        this.tag = title;
        this.stickerId = sid;
    }

    public float getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getL_image() {
        return l_image;
    }

    public String getPath() {
        return path;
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

    public int getRes() {
        return res;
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

    public float getWidth() {
        return width;
    }

    public boolean isAdVideo() {
        return isAdVideo;
    }

    public boolean isCharge() {
        return charge;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAdVideo(boolean adVideo) {
        isAdVideo = adVideo;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public void setL_image(String l_image) {
        this.l_image = l_image;
    }

    public void setPath(String path) {
        this.path = path;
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

    public void setRes(int res) {
        this.res = res;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public void setWidth(float width) {
        this.width = width;
    }


}
