/*
 * Carries two lists of user relationship records, followers and followings, using the same nested
 * record type for both. Each record holds the other user's id, name, avatar, description and
 * verification type, an end time, and two int flags for the follow state in each direction.
 * Nothing here keeps the two lists consistent with each other or with those flags.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class FollowingEntity implements Serializable {
    /**
     * Inside this class the name FollowEntity resolves to the nested class below. That class
     * shadows the top-level FollowEntity in the same package, so the top-level type cannot be
     * stored in these lists.
     */
    private List<FollowEntity> followers;
    private List<FollowEntity> followings;

    public List<FollowEntity> getFollowers() {
        return followers;
    }

    public List<FollowEntity> getFollowings() {
        return followings;
    }

    public void setFollowers(List<FollowEntity> followers) {
        this.followers = followers;
    }

    public void setFollowings(List<FollowEntity> followings) {
        this.followings = followings;
    }

    public static class FollowEntity implements Serializable {

        private String uid;
        /**
         * An int, not a boolean, so it defaults to 0 and accepts any value; isFollowingMe works
         * the same way.
         */
        private int isFollowing;
        private String userName;
        private String avatar;
        private String verifiedType;
        private String description;
        /**
         * A long that reads 0 if never set, while the String fields such as uid and followingId
         * read null.
         */
        private long vipEndTime;
        private String followingId;
        private int isFollowingMe;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getFollowingId() {
            return followingId;
        }

        public int getIsFollowing() {
            return isFollowing;
        }

        public int getIsFollowingMe() {
            return isFollowingMe;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getVerifiedType() {
            return verifiedType;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFollowingId(String followingId) {
            this.followingId = followingId;
        }

        public void setIsFollowing(int isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setIsFollowingMe(int isFollowingMe) {
            this.isFollowingMe = isFollowingMe;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVerifiedType(String verifiedType) {
            this.verifiedType = verifiedType;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }
    }
}
