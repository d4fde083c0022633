/*
 * Holds one content item: its target id, type, text and image, its author, a creation time, and
 * optional album and video data, as a serializable bean. Every field except the album image list
 * is a String, including sizes and time, so any numeric use needs parsing first.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class CheckContent implements Serializable {

    /**
     * The album fields sit beside the target fields, and this class does not decide which group is
     * filled.
     */
    private String albumDesc;
    /**
     * The list is stored and returned by reference, and stays null until setAlbumImgUrls runs.
     */
    private List<String> albumImgUrls;
    private String avatar;
    /**
     * The creation time is kept as text, in whatever format the source supplies.
     */
    private String createTime;
    /**
     * For example, imgHeight "640" and imgWidth "480" must go through Integer.parseInt to give the
     * 640/480 ratio. Parsing null or non-numeric text throws NumberFormatException.
     */
    private String imgHeight;
    private String imgWidth;
    private String targetId;
    private String targetImgUrl;
    private String targetText;
    private String targetType;
    private String uid;
    private String userName;
    /**
     * The video URL is independent of targetImgUrl, so both can be set on the same item.
     */
    private String videoFileUrl;

    public String getAlbumDesc() {
        return albumDesc;
    }

    public List<String> getAlbumImgUrls() {
        return albumImgUrls;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetImgUrl() {
        return targetImgUrl;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public void setAlbumImgUrls(List<String> albumImgUrls) {
        this.albumImgUrls = albumImgUrls;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetImgUrl(String targetImgUrl) {
        this.targetImgUrl = targetImgUrl;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }
}
