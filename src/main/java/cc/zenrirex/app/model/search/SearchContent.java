/*
 * Flat Serializable holder for one search result, with user, post and location fields side by side
 * in a single object. Most values, including counts and coordinates, are kept as Strings, so
 * callers must parse them before doing arithmetic. Two follow flags each exist in two forms, a
 * boolean and a String, and nothing keeps the pairs in step.
 */
package cc.zenrirex.app.model.search;

import java.io.Serializable;

public class SearchContent implements Serializable {

    /**
     * followMe is read through isFollowMe(), while the String field isFollowMe is read through
     * getIsFollowMe(). The two accessors return different fields, and setting one leaves the other
     * unchanged.
     */
    private boolean followMe;
    private String address;
    private String signature;
    private String locationName;
    /**
     * commentNumber and likeNumber are Strings, so a sort on them is lexical: "9" orders after
     * "10" unless the values are parsed first.
     */
    private String commentNumber;
    private String userName;
    private String imgUrl;
    private String verifiedType;
    /**
     * follow is read through isFollow() and isFollow through getIsFollow(), the same boolean and
     * String split as followMe.
     */
    private boolean follow;
    private String cityName;
    /**
     * lat and lng are Strings. Double.parseDouble throws NullPointerException if one is unset and
     * NumberFormatException if it holds non-numeric text.
     */
    private String lat;
    private String likeNumber;
    private String id;
    private String nickName;
    private String locationAddress;
    private String text;
    private String uid;
    private String lng;
    /**
     * isFollowMe holds a String, so its value must be compared with equals, not ==.
     */
    private String isFollowMe;
    private String avatar;
    /**
     * createTime is a String here, whereas vipEndTime in the same class is a long, so the two
     * cannot be compared without conversion.
     */
    private String createTime;
    private String postId;
    private String isFollow;
    /**
     * vipEndTime is the only long field and defaults to 0 until setVipEndTime runs.
     */
    private long vipEndTime;

    public boolean isFollowMe() {
        return followMe;
    }

    public String getAddress() {
        return address;
    }

    public String getSignature() {
        return signature;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLat() {
        return lat;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public String getLng() {
        return lng;
    }

    public String getIsFollowMe() {
        return isFollowMe;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostId() {
        return postId;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setFollowMe(boolean followMe) {
        this.followMe = followMe;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setIsFollowMe(String isFollowMe) {
        this.isFollowMe = isFollowMe;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
