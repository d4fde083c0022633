package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class ConcernHeaderEntity implements Serializable {
    private String avatar;
    private String nickName;
    private String source;
    private String uid;
    private String verifiedType;
    private long vipEndTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSource() {
        return source;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSource(String source) {
        this.source = source;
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
