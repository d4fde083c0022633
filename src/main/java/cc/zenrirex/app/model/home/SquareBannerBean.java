/*
 * Holds one square banner entry as plain data: identifiers, an image and link target, a time
 * window, counters and display flags, each read and written through its own getter and setter. No
 * method checks or converts a value, so every String field may be null or hold any text. It
 * implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing a member therefore changes it and stops earlier serialized
 * copies from being read back.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class SquareBannerBean implements Serializable {


    private String bannerId;
    private String createtime;
    private String endtime;
    /**
     * Accessed as isAd() and setAd, which bean introspection names the property "ad" rather than
     * "isAd". It defaults to false until set.
     */
    private boolean isAd;

    private String imgUrl;

    /**
     * Kept as a String, not a boolean, so callers must compare its text themselves. A null value
     * here is distinct from any flag value.
     */
    private String isTitleShow;

    private String packageName;
    private String personCount;

    /**
     * Held as text, so ordering entries by comparing these strings puts "10" before "9". Parse
     * each value to a number before sorting by priority.
     */
    private String priority;
    private String pv;
    private String starttime;
    private String targetId;
    private String targetSubtype;
    private String targetType;
    private String title;

    private String url;

    public String getBannerId() {
        return this.bannerId;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getEndtime() {
        return this.endtime;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIsTitleShow() {
        return this.isTitleShow;
    }

    public boolean isAd() {
        return this.isAd;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPersonCount() {
        return this.personCount;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getPv() {
        return this.pv;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getTargetSubtype() {
        return this.targetSubtype;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsTitleShow(String isTitleShow) {
        this.isTitleShow = isTitleShow;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetSubtype(String targetSubtype) {
        this.targetSubtype = targetSubtype;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
