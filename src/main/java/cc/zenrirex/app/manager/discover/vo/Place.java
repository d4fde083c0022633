/*
 * Describes one place in full: location, venue names, counts, image and share link, watermark
 * strings, tags, and the footprints tied to it. Every field is reached through a plain getter and
 * setter with no checks. A field that is never set reads as null, or as 0 for the two int flags.
 * Tag is imported from the home vo package.
 */
package cc.zenrirex.app.manager.discover.vo;

import cc.zenrirex.app.manager.home.vo.Tag;

import java.io.Serializable;
import java.util.List;

public class Place implements Serializable {
    private String address;
    /**
     * commentCount, stopbyCount and wishCount are strings, not numbers. They are stored and
     * returned as given, so a caller that needs arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String commentCount;
    private String distance;
    /**
     * Each entry here is a PlaceFootprint, unlike the RelatedFootPrint lists held by the other
     * types in this package.
     */
    private List<PlaceFootprint> footprints;
    private String imgUrl;
    /**
     * isStopby and isWishing are ints, so an unset Place reads 0 for both. They match the types of
     * Stopby.isStopby and Wish.isWishing.
     */
    private int isStopby;
    private int isWishing;
    /**
     * lat and lng are kept as strings, so any map use must parse them. A null or empty value
     * passes through the setter unchanged.
     */
    private String lat;
    private String lng;
    private String placeId;
    private String snsShareUrl;
    private String stopbyCount;
    private List<Tag> tags;
    private String text;
    private String tips;
    private String title;
    /**
     * venueCName and venueEName have separate setters with no link between them, so one can be
     * filled while the other stays null.
     */
    private String venueCName;
    private String venueEName;
    /**
     * The three watermark strings, author, text and work name, are stored independently.
     * RelatedFootPrint carries the same three.
     */
    private String watermarkAuthor;
    private String watermarkText;
    private String watermarkWorkName;
    private String wishCount;

    public String getAddress() {
        return this.address;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getDistance() {
        return this.distance;
    }

    public List<PlaceFootprint> getFootprints() {
        return this.footprints;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIsStopby() {
        return this.isStopby;
    }

    public int getIsWishing() {
        return this.isWishing;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public String getSnsShareUrl() {
        return this.snsShareUrl;
    }

    public String getStopbyCount() {
        return this.stopbyCount;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public String getText() {
        return this.text;
    }

    public String getTips() {
        return this.tips;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVenueCName() {
        return this.venueCName;
    }

    public String getVenueEName() {
        return this.venueEName;
    }

    public String getWatermarkAuthor() {
        return this.watermarkAuthor;
    }

    public String getWatermarkText() {
        return this.watermarkText;
    }

    public String getWatermarkWorkName() {
        return this.watermarkWorkName;
    }

    public String getWishCount() {
        return this.wishCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFootprints(List<PlaceFootprint> footprints) {
        this.footprints = footprints;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsStopby(int isStopby) {
        this.isStopby = isStopby;
    }

    public void setIsWishing(int isWishing) {
        this.isWishing = isWishing;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public void setStopbyCount(String stopbyCount) {
        this.stopbyCount = stopbyCount;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenueCName(String venueCName) {
        this.venueCName = venueCName;
    }

    public void setVenueEName(String venueEName) {
        this.venueEName = venueEName;
    }

    public void setWatermarkAuthor(String watermarkAuthor) {
        this.watermarkAuthor = watermarkAuthor;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public void setWatermarkWorkName(String watermarkWorkName) {
        this.watermarkWorkName = watermarkWorkName;
    }

    public void setWishCount(String wishCount) {
        this.wishCount = wishCount;
    }
}
