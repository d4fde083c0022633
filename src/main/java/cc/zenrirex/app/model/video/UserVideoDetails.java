/*
 * Collects one video's detail record together with its author: user fields, counters, media paths
 * and dimensions, text, tags, location, viewer flags, and lists of users who liked or rewarded it.
 * All accessors read or write a field directly without checks, so unset fields read as null, 0 or
 * false. It does not implement Serializable, and its nested LikeUsersEntity holds a smaller user
 * record of its own.
 */
package cc.zenrirex.app.model.video;

import cc.zenrirex.app.manager.home.vo.Like;
import cc.zenrirex.app.model.post.RewardUser;

import java.util.List;

public class UserVideoDetails {

    /**
     * userAvatar and userAvatarSmall are two separate strings; neither is derived from the other,
     * so each must be set on its own.
     */
    private String userAvatar;
    /**
     * vipEndTime, viewCount, createTime and rewardCount are longs, while commentNum and likeNum
     * are ints, so a like total above 2147483647 would not fit in likeNum.
     */
    private long vipEndTime;
    private long viewCount;
    /**
     * id and videoId are distinct string fields with separate accessors; nothing in this class
     * ties one to the other.
     */
    private String id;
    private long createTime;
    private String uid;
    private String locationAddress;
    private String userName;
    private String verifiedType;
    private int commentNum;
    /**
     * isRecommended, isFollowing and isLike are primitive booleans, so a missing value and false
     * look the same.
     */
    private boolean isRecommended;
    private int likeNum;
    /**
     * size is a string here, so numeric comparison needs parsing first; "2048" must become 2048
     * before it can be compared with a long.
     */
    private String size;
    private String coverPath;
    /**
     * height and width are ints, so their ratio needs a cast: 720 / 1280 in int arithmetic is 0,
     * while 720f / 1280 is 0.5625.
     */
    private int height;
    private int width;
    private boolean isFollowing;
    private String tags;
    private String ats;
    private String videoPath;
    private String videoId;
    private String videoText;
    private long rewardCount;
    private boolean isLike;
    private String locationDesc;
    private String locationName;
    /**
     * lng and lat are typed Object, so any value can be stored and callers must check its runtime
     * type, such as String or Number, before use.
     */
    private Object lng;
    private Object lat;
    /**
     * duration is kept as text; nothing here converts it to a number.
     */
    private String duration;

    private String userAvatarSmall;

    public String getAts() {
        return ats;
    }

    public int getCommentNum() {
        return commentNum;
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

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * getIsFollowing and getIsLike use the get prefix for booleans, so under JavaBeans naming
     * their properties are isFollowing and isLike, while isIsRecommended gives isRecommended.
     */
    public boolean getIsFollowing() {
        return isFollowing;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public Object getLat() {
        return lat;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public Object getLng() {
        return lng;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoText() {
        return videoText;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getWidth() {
        return width;
    }

    public boolean isIsRecommended() {
        return isRecommended;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLng(Object lng) {
        this.lng = lng;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUserAvatarSmall() {
        return userAvatarSmall;
    }

    public void setUserAvatarSmall(String userAvatarSmall) {
        this.userAvatarSmall = userAvatarSmall;
    }

    public long getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(long rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * likeUsers holds Like objects from the home manager package, not the nested LikeUsersEntity,
     * and stays null until setLikeUsers runs.
     */
    private List<Like> likeUsers;

    public List<Like> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<Like> likeUsers) {
        this.likeUsers = likeUsers;
    }

    /**
     * rewardUsers holds RewardUser objects and, like likeUsers, is null rather than empty until
     * set.
     */
    private List<RewardUser> rewardUsers;

    public List<RewardUser> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<RewardUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    /**
     * LikeUsersEntity is a static nested type, so it can be created without an outer
     * UserVideoDetails instance. Its isFollowing is an Object, unlike the boolean on the outer
     * class, so it may hold any value type.
     */
    public static class LikeUsersEntity {

        private String avatar;
        private Object isFollowing;
        private String userName;
        private String uid;
        /**
         * avatarSmall sits beside avatar as its own string; setting one leaves the other
         * unchanged.
         */
        private String avatarSmall;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public Object getIsFollowing() {
            return isFollowing;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;
        }

        public void setIsFollowing(Object isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
