/*
 * Describes one album of a user: its id, title and subtitle, a cover image with its width and
 * height, a like flag and an update time. It also holds the owner's id, avatar, nickname and
 * verification type, an end time, and the posts the album contains. Values are stored exactly as
 * given; the sizes and the update time stay Strings while vipEndTime is a long.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class UserAlbum implements Serializable {

    private String albumId;
    private String coverImg;
    /**
     * Width and height are Strings, so computing an aspect ratio needs parsing first, and a null
     * or non-numeric value fails at that parse, not here. For example, width "600" and height
     * "400" parse to 600 and 400, giving a ratio of 1.5.
     */
    private String coverImgHeight;
    private String coverImgWidth;
    /**
     * An int flag defaulting to 0; any value is accepted.
     */
    private int isLike;
    private String lastUpdateTime;
    private String subTitle;
    private String title;
    private String uAvatar;
    private String uNickName;
    private String uid;
    private String verifiedType;
    private long vipEndTime;
    private List<UserPost> posts;

    public String getAlbumId() {
        return albumId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImgHeight() {
        return coverImgHeight;
    }

    public String getCoverImgWidth() {
        return coverImgWidth;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<UserPost> getPosts() {
        return posts;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * By the JavaBeans naming rule, getUAvatar maps to a property named "UAvatar", because two
     * leading capitals keep their case. Tools that match properties to the field name uAvatar may
     * therefore not link them, and the same holds for getUNickName.
     */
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

    public void setCoverImgHeight(String coverImgHeight) {
        this.coverImgHeight = coverImgHeight;
    }

    public void setCoverImgWidth(String coverImgWidth) {
        this.coverImgWidth = coverImgWidth;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPosts(List<UserPost> posts) {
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
