/*
 * Holds one large record as plain mutable data: strings, several counts stored as strings, three
 * int flags, two double dimensions, a long timestamp, a single RelatedFootPrint, and lists of
 * Comment, Like, Tag and RelatedFootPrint entries. Each field has a getter and a setter that read
 * or store it directly, with no checks, copying or conversion. toString joins every field into one
 * line. Because counts and lat/lng are strings, any arithmetic or numeric comparison must parse
 * them first and deal with null or non-numeric text.
 */
package cc.zenrirex.app.manager.home.vo;

import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-null field, so the objects inside comments, likes, tags,
 * relatedFootprints and nextFly, and the List implementations holding them, must be serializable
 * as well, or writing fails with NotSerializableException. No serialVersionUID is declared, so
 * Java derives one from the class shape; adding or removing a field changes it and breaks reading
 * of previously serialized copies.
 */
public class OfficialDetails implements Serializable {
    private String address; //地址
    private String cameraType;
    private String commentCount; //评论总数
    private List<Comment> comments;
    /**
     * Kept as free text; nothing here fixes its unit or format.
     */
    private String distance;
    private String id;
    /**
     * imgHeight and imgWidth are doubles and default to 0.0 when never set, so code that divides
     * one by the other must handle a zero width, which gives Infinity or NaN rather than an
     * exception.
     */
    private double imgHeight;
    private String imgId;
    private String imgUrl;
    private String imgUrlBig;
    private double imgWidth;
    /**
     * isLiking, isStopby and isWishing are ints rather than booleans; they default to 0 when never
     * set, and this class puts no limit on the values they take.
     */
    private int isLiking;
    private int isStopby;
    private int isWishing;
    /**
     * lat and lng are strings, so they must be parsed before any numeric use; null when never set.
     */
    private String lat;
    private String likeCount; //喜欢总数
    private List<Like> likes;
    private String lng;
    /**
     * Same type as the entries of relatedFootprints, but held on its own; it is printed last by
     * toString.
     */
    private RelatedFootPrint nextFly;
    private String phone;
    private String providerAvatar;
    private String providerId; //用户id
    private String providerName; //名称
    private List<RelatedFootPrint> relatedFootprints;
    private String snsShareUrl; //分享
    private String sourceUrl; //网站
    private String stopbyCount;
    private List<Tag> tags;
    private String text;
    /**
     * Defaults to 0 when never set; this class does not fix its unit.
     */
    private long timestamp;
    private String tips;
    private String title;
    private String venue;
    private String venueEnglish;
    private String watermarkAuthor;
    private String watermarkText;
    private String watermarkWorkName;
    /**
     * Like the other counts, a string that is not parsed or checked here.
     */
    private String wishCount;
    private String workName;
    private String workType;

    public String getAddress() {
        return address;
    }

    public String getCameraType() {
        return cameraType;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * toString.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    /**
     * A primitive, so it reads as 0.0 rather than null when the value was never set.
     */
    public double getImgHeight() {
        return imgHeight;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public double getImgWidth() {
        return imgWidth;
    }

    /**
     * Returns the raw int; callers decide what each value means.
     */
    public int getIsLiking() {
        return isLiking;
    }

    public int getIsStopby() {
        return isStopby;
    }

    public int getIsWishing() {
        return isWishing;
    }

    public String getLat() {
        return lat;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public String getLng() {
        return lng;
    }

    public RelatedFootPrint getNextFly() {
        return nextFly;
    }

    public String getPhone() {
        return phone;
    }

    public String getProviderAvatar() {
        return providerAvatar;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public List<RelatedFootPrint> getRelatedFootprints() {
        return relatedFootprints;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getStopbyCount() {
        return stopbyCount;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueEnglish() {
        return venueEnglish;
    }

    public String getWatermarkAuthor() {
        return watermarkAuthor;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public String getWatermarkWorkName() {
        return watermarkWorkName;
    }

    public String getWishCount() {
        return wishCount;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Stores the caller's list reference without copying; later changes to that list show through
     * getComments.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values.
     */
    public void setImgHeight(double imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public void setImgWidth(double imgWidth) {
        this.imgWidth = imgWidth;
    }

    /**
     * No range is enforced, so any int is stored as given.
     */
    public void setIsLiking(int isLiking) {
        this.isLiking = isLiking;
    }

    public void setIsStopby(int isStopby) {
        this.isStopby = isStopby;
    }

    public void setIsWishing(int isWishing) {
        this.isWishing = isWishing;
    }

    /**
     * Stores the text as given; no check that it parses as a number.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setNextFly(RelatedFootPrint nextFly) {
        this.nextFly = nextFly;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProviderAvatar(String providerAvatar) {
        this.providerAvatar = providerAvatar;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Keeps the caller's list reference; replacing the list here does not touch nextFly.
     */
    public void setRelatedFootprints(List<RelatedFootPrint> relatedFootprints) {
        this.relatedFootprints = relatedFootprints;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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

    /**
     * Any long is accepted; zero is also what an unset timestamp reads as.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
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

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    /**
     * Covers every field, in an order that differs from the declarations; changing a field means
     * updating this method by hand, since nothing generates it.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers, flags and lists are not, and a
        // null field prints as null through string concatenation; for example a title of Sky shows
        // as title='Sky'. Lists and nextFly print through their own toString, so the line grows
        // with the number of comments, likes, tags and related footprints.
        return "OfficialDetails{" +
                "phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", providerId='" + providerId + '\'' +
                ", providerName='" + providerName + '\'' +
                ", providerAvatar='" + providerAvatar + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", distance='" + distance + '\'' +
                ", isWishing=" + isWishing +
                ", wishCount='" + wishCount + '\'' +
                ", isStopby=" + isStopby +
                ", stopbyCount='" + stopbyCount + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", workName='" + workName + '\'' +
                ", workType='" + workType + '\'' +
                ", timestamp=" + timestamp +
                ", imgId='" + imgId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgUrlBig='" + imgUrlBig + '\'' +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", venue='" + venue + '\'' +
                ", venueEnglish='" + venueEnglish + '\'' +
                ", text='" + text + '\'' +
                ", tips='" + tips + '\'' +
                ", tags=" + tags +
                ", isLiking=" + isLiking +
                ", likeCount='" + likeCount + '\'' +
                ", likes=" + likes +
                ", commentCount='" + commentCount + '\'' +
                ", comments=" + comments +
                ", snsShareUrl='" + snsShareUrl + '\'' +
                ", relatedFootprints=" + relatedFootprints +
                ", cameraType='" + cameraType + '\'' +
                ", watermarkAuthor='" + watermarkAuthor + '\'' +
                ", watermarkWorkName='" + watermarkWorkName + '\'' +
                ", watermarkText='" + watermarkText + '\'' +
                ", nextFly=" + nextFly +
                '}';
    }
}
