package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/**
 * A user who liked a card: who (uid) and the avatar shown in the like row.
 */
public class Like implements Serializable {
    private String avatar;
    private String uid;
    private String verifiedType;
    private long vipEndTime;

    public Like(String uid, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }

    public Like(String uid, String avatar, long vipEndTime, String verifiedType) {
        this(uid, avatar);
        this.vipEndTime = vipEndTime;
        this.verifiedType = verifiedType;
    }

    public String getAvatar() {
        return avatar;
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
}
