/*
 * Holds one album record as a plain mutable bean with fifteen private fields. Each field has a
 * getter that returns it as stored and a setter that replaces it. No method validates, converts or
 * copies a value, so whatever a caller sets, including null, is what a later get returns. The
 * class is Serializable and no field is transient, so every field travels with an instance through
 * Java object serialization.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class AlbumActivity implements Serializable {
    private String albumId;
    private String avatar;
    /**
     * commentCount, count and likeCount are kept as text, not numbers. A caller that needs
     * arithmetic must parse them and handle null or non-numeric values itself.
     */
    private String commentCount;
    private String count;
    /**
     * create_at and update_at are plain strings with no format checked here. Their accessor names
     * keep the underscore spelling.
     */
    private String create_at;
    private String description;
    private String img;
    /**
     * isFollowing and isLike are boxed Integers that stay null until set. Unboxing either to an
     * int without a null check throws NullPointerException.
     */
    private Integer isFollowing;
    private Integer isLike;
    private String likeCount;
    private String sinceId;
    private String title;
    private String uid;
    private String update_at;
    private String userName;

    public String getAlbumId() {
        return this.albumId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getCount() {
        return this.count;
    }

    public String getCreate_at() {
        return this.create_at;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImg() {
        return this.img;
    }

    public Integer getIsFollowing() {
        return this.isFollowing;
    }

    public Integer getIsLike() {
        return this.isLike;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getSinceId() {
        return this.sinceId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUpdate_at() {
        return this.update_at;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsFollowing(Integer isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
