/*
 * Describes one album: its cover image and size, its owner's fields, a like state and a nested
 * list of posts, exposed as a serializable bean of getters and setters. The posts list is kept by
 * reference, so changes the caller makes to that list after setPosts are visible through getPosts.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class AlbumEntity implements Serializable {
    private String albumId;
    private String coverImg;
    /**
     * The cover dimensions are floats that stay 0 when never set, so a ratio built from them can
     * come out as NaN or Infinity.
     */
    private float coverImgHeight;
    private float coverImgWidth;
    /**
     * isLike is a String, not a boolean, so callers have to compare its text.
     */
    private String isLike;
    /**
     * Serializing an instance succeeds only if this list and every PostEntity in it are
     * Serializable; otherwise writeObject throws NotSerializableException.
     */
    private List<PostEntity> posts;
    private String subTitle;
    private String title;
    private String uAvatar;
    private String uNickName;
    private String uid;
    private String verifiedType;
    /**
     * vipEndTime is a long that reads 0 when never set.
     */
    private long vipEndTime;

    public String getAlbumId() {
        return albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public float getCoverImgHeight() {
        return coverImgHeight;
    }

    public float getCoverImgWidth() {
        return coverImgWidth;
    }

    public String getIsLike() {
        return isLike;
    }

    public List<PostEntity> getPosts() {
        return posts;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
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

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCoverImgHeight(float coverImgHeight) {
        this.coverImgHeight = coverImgHeight;
    }

    public void setCoverImgWidth(float coverImgWidth) {
        this.coverImgWidth = coverImgWidth;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    /**
     * Stores the reference without copying it; null is accepted, and getPosts returns it
     * unchanged.
     */
    public void setPosts(List<PostEntity> posts) {
        this.posts = posts;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
