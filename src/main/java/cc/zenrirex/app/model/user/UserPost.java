/*
 * Describes one post as a serializable bean: author avatar and nickname, image URLs with width and
 * height, text, location, like and comment numbers, creation time and recommendation flag. Each
 * field has a plain getter and setter with no checks or conversion.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class UserPost implements Serializable {
    /**
     * The field is named isRecommend, but its accessors are isRecommend() and setRecommend. Bean
     * introspection therefore sees a property called recommend, while field-based mapping sees
     * isRecommend.
     */
    private boolean                isRecommend   ;
    /**
     * The accessors getUAvatar and setUAvatar capitalize the u. Under JavaBeans naming rules the
     * property is therefore UAvatar, not uAvatar, and the same holds for UNickName.
     */
    private String uAvatar      ;
    private String bigUrl       ;
    private String uNickName    ;
    /**
     * commentNumber and likeNumber are Strings while isLike is an int. Arithmetic on the counts
     * needs parsing first, and the class does not keep the counts consistent with isLike.
     */
    private String commentNumber;
    private int isLike          ;
    /**
     * Width and height are floats that default to 0. A ratio width / height taken before either is
     * set gives NaN (0f / 0f). If only height is 0, for example 640f / 0f, it gives Infinity.
     */
    private float width            ;
    private String locationAddress;
    private String uid          ;
    private float height           ;
    private String smallUrl     ;
    private String cityName     ;
    private String likeNumber   ;
    private long createTime      ;
    private String verifiedType;
    private String postText     ;
    private long vipEndTime    ; //vip有效期时间戳
    private String postId;

    public String getBigUrl() {
        return bigUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getHeight() {
        return height;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostText() {
        return postText;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getUAvatar() {
        return uAvatar;
    }

    public String getUNickName() {
        return uNickName;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public float getWidth() {
        return width;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setUAvatar(String uAvatar) {
        this.uAvatar = uAvatar;
    }

    public void setUNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
