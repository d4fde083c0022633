/*
 * Describes one banner with its image, link, target and scheduling fields, plus an ad flag. Every
 * field except isAd is a String, including counts, priority and the start, end and create times.
 * Comparisons on those fields are therefore textual unless the caller parses them first.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class HeaderBanner implements Serializable {

    private String bannerId;
    private String createtime;
    private String endtime;
    private String imgUrl;
    private String isTitleShow;
    private String personCount;
    /**
     * Because priority is text, comparing "10" with "9" as strings puts "10" first, so numeric
     * ordering needs Integer.parseInt.
     */
    private String priority;
    private String pv;
    /**
     * The start and end times are separate strings, and nothing here checks that start comes
     * before end.
     */
    private String starttime;
    private String targetId;
    private String targetSubtype;
    private String targetType;
    private String title;
    /**
     * url and the targetId/targetType pair are separate ways to point at a destination; this class
     * does not choose between them.
     */
    private String url;
    /**
     * isAd defaults to false, and its accessors are named isAd and setAd.
     */
    private boolean isAd;

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsTitleShow() {
        return isTitleShow;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getPriority() {
        return priority;
    }

    public String getPv() {
        return pv;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetSubtype() {
        return targetSubtype;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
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
