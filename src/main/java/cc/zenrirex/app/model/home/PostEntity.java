/*
 * Holds a post summary: the author's uid, avatar and nickname, a post id, a target type kept as a
 * String, and one image URL with float width and height. It also carries a like flag as a String,
 * a description, a verified type and a long VIP end time. Fields are set and read through plain
 * accessors with no validation, and the class is Serializable.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class PostEntity implements Serializable {

    private String uid;
    private String uAvatar;
    private String uNickName;
    private String postId;
    /**
     * A String here, while SquareBanner keeps its targetType as an int.
     */
    private String targetType;
    private String postImg;
    private float postImgWidth;
    private float postImgHeight;
    private String isLike;
    private String description;
    private String verifiedType;
    private long vipEndTime;

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Under JavaBeans decapitalization, getUAvatar names a property UAvatar, because a name whose
     * first two letters are capitals keeps its case; getUid, by contrast, gives uid. Mapping tools
     * that go by accessors therefore see a different name here than tools that go by fields.
     */
    public String getUAvatar() {
        return uAvatar;
    }

    public void setUAvatar(String uAvatar) {
        this.uAvatar = uAvatar;
    }

    public String getUNickName() {
        return uNickName;
    }

    public void setUNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostImg() {
        return postImg;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public float getPostImgWidth() {
        return postImgWidth;
    }

    public void setPostImgWidth(float postImgWidth) {
        this.postImgWidth = postImgWidth;
    }

    public float getPostImgHeight() {
        return postImgHeight;
    }

    public void setPostImgHeight(float postImgHeight) {
        this.postImgHeight = postImgHeight;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
