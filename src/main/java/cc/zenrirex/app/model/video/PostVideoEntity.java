/*
 * Collects the data of one posted video: who posted it (uid, nickName, avatar, verifiedType,
 * vipEndTime), the video itself (vpId, path, coverPath, width, height, duration, createTime,
 * content, at) and its engagement (viewCount, likeNum, commentNum, string flags and a comment
 * list). It implements Serializable, so whole instances can go through Java serialization; its
 * comment list elements are a nested type from PostData in the home package, and Java requires
 * them to be serializable too for that to succeed. Every accessor is a plain read or write with no
 * validation.
 */
package cc.zenrirex.app.model.video;

import cc.zenrirex.app.model.home.PostData;

import java.io.Serializable;
import java.util.List;

public class PostVideoEntity implements Serializable {
    private String uid;
    private String vpId;
    private String path;
    private String content;
    private String at;
    /**
     * width and height are floats, while PublishResponse and UserVideoDetails use ints; dividing
     * them gives a ratio without a cast, for example 720f / 1280f = 0.5625.
     */
    private float width;
    private float height;
    private String coverPath;

    /**
     * viewCount is a long but likeNum and commentNum are ints; all three read 0 when unset.
     */
    private long viewCount;
    private int likeNum;
    private int commentNum;

    /**
     * isLike, isFollowing and isRecommend are strings rather than booleans, so callers compare
     * their text, and null means the value was never set.
     */
    private String isLike;
    private String isFollowing;
    private String isRecommend;
    private String nickName;
    private String avatar;
    private String verifiedType;
    private long vipEndTime;//会员结束时间
    /**
     * duration is text while createTime and vipEndTime are longs; none of them is converted in
     * this class.
     */
    private String duration;
    private long createTime;
    /**
     * commentList stays null until setCommentList runs, so readers should expect null as well as
     * an empty list.
     */
    private List<PostData.VideoPostEntity.CommentListEntity> commentList;

    public String getAt() {
        return at;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<PostData.VideoPostEntity.CommentListEntity> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDuration() {
        return duration;
    }

    public float getHeight() {
        return height;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPath() {
        return path;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public String getVpId() {
        return vpId;
    }

    public float getWidth() {
        return width;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentList(List<PostData.VideoPostEntity.CommentListEntity> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPath(String path) {
        this.path = path;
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

    public void setVpId(String vpId) {
        this.vpId = vpId;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
