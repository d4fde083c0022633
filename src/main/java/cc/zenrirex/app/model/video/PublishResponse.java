/*
 * Records the details of a published video: its id, uid, video and cover paths, size and shape,
 * text, tags, ats, a recommendation flag and location. Values are stored exactly as given, with
 * width and height as ints, duration and size as longs, and lat and lng as strings. It is
 * Serializable and has only accessors.
 */
package cc.zenrirex.app.model.video;

import java.io.Serializable;

public class PublishResponse implements Serializable{

    private String ats;
    private String videoPath;
    private int height;
    /**
     * locationName, locationDesc and locationAddress are three separate strings, each null until
     * set.
     */
    private String locationName;
    private String locationDesc;
    private String coverPath;
    /**
     * Two getters read this one field, isIsRecommended and isRecommended; under JavaBeans naming
     * they expose properties named isRecommended and recommended, while only setIsRecommended
     * writes it.
     */
    private boolean isRecommended;
    private String uid;
    /**
     * tags and ats are single strings, not lists; any splitting is left to callers.
     */
    private String tags;
    private String id;
    private int width;
    /**
     * duration and size are longs, so values above 2147483647 still fit; both read 0 if never set.
     */
    private long duration;
    private long size;
    private String locationAddress;
    private String videoText;
    /**
     * lat and lng are held as text, so numeric use needs parsing, for example
     * Double.parseDouble("31.2") gives 31.2.
     */
    private String lat;
    private String lng;

    public String getAts() {
        return ats;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public boolean isIsRecommended() {
        return isRecommended;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoText() {
        return videoText;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
