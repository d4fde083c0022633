/*
 * Describes one video item as a serializable bean: author avatar, nickname and id, cover image,
 * URL, duration, width and height, text, and related ids. Every member is a private field with a
 * trivial getter and setter, and nothing is validated or computed.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class UserVideo  implements Serializable {

    /**
     * The accessors isRecommend() and setRecommend expose this field as the bean property
     * recommend, while the field itself is named isRecommend.
     */
    private boolean                 isRecommend         ;
    /**
     * getuAvatar and getuNickName keep the lowercase u, so bean introspection names these
     * properties uAvatar and uNickName.
     */
    private String uAvatar             ;
    private String uNickName           ;
    private String                  uid                 ;
    /**
     * Width and height are ints that default to 0. Integer division such as 1920 / videoHeight
     * throws ArithmeticException while the height is still 0.
     */
    private int videoHeight           ;
    private String verifiedType         ;
    /**
     * Held as a String in this class, so checks against it compare text, not numbers.
     */
    private String isLike               ;
    private String videoCoverImg;//封面图
    /**
     * Stored as a long with no unit conversion in this class; readers must know the unit used by
     * whatever set it.
     */
    private long videoDuration      ;//时长
    private String videoId          ;//视频id
    private String videoUrl         ;//视频链接
    private int videoWidth          ;//视频宽度
    private String vpText           ;//文本内容
    /**
     * Because this field is an int, values above 2147483647 cannot be stored. A long must be
     * narrowed before setVipEndTime accepts it.
     */
    private int vipEndTime         ;//vip结束时间
    private String vpId             ;//视频专场id



    public String getIsLike() {
        return isLike;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVipEndTime() {
        return vipEndTime;
    }

    public String getVpId() {
        return vpId;
    }

    public String getVpText() {
        return vpText;
    }

    public String getuAvatar() {
        return uAvatar;
    }

    public String getuNickName() {
        return uNickName;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVipEndTime(int vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVpId(String vpId) {
        this.vpId = vpId;
    }

    public void setVpText(String vpText) {
        this.vpText = vpText;
    }

    public void setuAvatar(String uAvatar) {
        this.uAvatar = uAvatar;
    }

    public void setuNickName(String uNickName) {
        this.uNickName = uNickName;
    }
}
