/*
 * Holds a user's id, small avatar URL, verified type and VIP end time, filled partly by the
 * constructor and partly by setters.
 */
package cc.zenrirex.app.model.post;

import java.io.Serializable;

public class RewardUser implements Serializable {
    private String uid;
    private String userAvatarSmall;
    private String verifiedType;
    private long vipEndTime;

    /**
     * This is the only constructor, so there is no no-argument constructor. verifiedType stays
     * null until setVerifiedType is called.
     */
    public RewardUser(String uid, String userAvatarSmall) {
        this.uid = uid;
        this.userAvatarSmall = userAvatarSmall;
        this.vipEndTime = vipEndTime;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatarSmall() {
        return userAvatarSmall;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatarSmall(String userAvatarSmall) {
        this.userAvatarSmall = userAvatarSmall;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
