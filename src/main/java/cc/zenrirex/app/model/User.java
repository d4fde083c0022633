/*
 * Holds a signed-in user's profile and account data as a Serializable bean: avatar, nickname, sex,
 * signature, binding flags, verification status, membership end time and several credential
 * strings. Setters store their values unchanged, and no field is validated or derived from
 * another. Booleans default to false, the ints and the long to 0, and strings to null until set.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class User implements Serializable {
    private String avatar;                    //用户头像URL
    private boolean bindEmail;               //是否绑定邮箱
    private boolean bindMobileNo;            //是否绑定手机
    /** True when this login created the account (a first third-party sign-in). */
    private boolean first;
    private String dressUrl;
    /**
     * isDress is text rather than a boolean, so callers compare its content themselves; nothing
     * here ties it to dressUrl.
     */
    private String isDress;
    /**
     * Stored as a plain int with no range check, so values other than 1 and 2 are accepted
     * unchanged, and 0 is what an unset field holds.
     */
    private int isWbVerified;                 //微博加V  1是 2非
    /**
     * jwt, secret and token are separate strings kept side by side; this class neither relates
     * them nor checks their format.
     */
    private String jwt;
    private String nickName;                  //用户昵称
    /**
     * Kept as a string, so date comparisons or sorting need parsing first.
     */
    private String registerTime;              //注册日期
    private String secret;
    private boolean selectFollow;
    /**
     * The sex codes are text, so compare against the strings 0, 1 and 2 rather than integers; null
     * means the value was never set.
     */
    private String sex;                        //用户性别0.未知1.男2.女
    private String signature;                 //个性签名
    private String token;
    private String uid;
    /**
     * Defaults to 0 when never set; this class fixes neither its unit nor its reference point.
     */
    private long vipEndTime;
    private String wbVerifiedReason;
    private String website;

    public String getAvatar() {
        return avatar;
    }

    public String getDressUrl() {
        return dressUrl;
    }

    public String getIsDress() {
        return isDress;
    }

    public int getIsWbVerified() {
        return isWbVerified;
    }

    public String getJwt() {
        return jwt;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSecret() {
        return secret;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUid() {
        return uid;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public String getWbVerifiedReason() {
        return wbVerifiedReason;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isBindEmail() {
        return bindEmail;
    }

    public boolean isBindMobileNo() {
        return bindMobileNo;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isSelectFollow() {
        return selectFollow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobileNo(boolean bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setDressUrl(String dressUrl) {
        this.dressUrl = dressUrl;
    }

    public void setIsDress(String isDress) {
        this.isDress = isDress;
    }

    public void setIsWbVerified(int isWbVerified) {
        this.isWbVerified = isWbVerified;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSelectFollow(boolean selectFollow) {
        this.selectFollow = selectFollow;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setWbVerifiedReason(String wbVerifiedReason) {
        this.wbVerifiedReason = wbVerifiedReason;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getToken() {
        return "";
    }
}
