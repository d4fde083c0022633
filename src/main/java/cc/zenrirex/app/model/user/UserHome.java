/*
 * Holds one user's profile as a mutable, serializable bean: identity, contact and location text,
 * VIP level and end time, social counts, relation flags toward the viewer, and verification data.
 * Every member is a private field with a plain getter and setter. No method validates, converts or
 * derives anything, so an object carries exactly what was last set on it. Fields never set stay
 * null for text and 0 for numbers. UserHomeRespone wraps one instance as its home field, and
 * values leave through the getters.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore makes instances serialized before the change fail to read
 * back.
 */
public class UserHome implements Serializable {
    private String uid;
    /**
     * Age is kept as text, so callers must parse it before any numeric comparison. The class
     * stores whatever arrives, including null or an empty string.
     */
    private String age;

    private String userName;
    private String avatar;
    private String signature;
    private String userSkin; //皮肤
    private String phone;
    private String gameNew; //验证后名字
    /**
     * Sex and gender are separate fields with separate setters, and nothing copies one into the
     * other. Code reading only one of them sees null when just the other was set.
     */
    private String sex;
    private String website;
    private String location;
    /**
     * City, cityId and cityName are independent of each other, as are the country and province id
     * and name pairs. Updating an id leaves the matching name unchanged, so the two can disagree
     * unless the caller keeps them in step.
     */
    private String city;
    private String cityId; //城市id
    private String cityName;
    private String countryId;
    private String provinceId;
    private String gender;
    //用户用Vip等级显示
    private int vipLevel;
    /**
     * Stored as a long with no unit handling here. Anyone comparing it with the current time must
     * use the same unit as whatever set it.
     */
    private long vipEndTime;
    /**
     * These counters default to 0, so an object with nothing set cannot be told apart from one
     * whose counts really are 0.
     */
    private int followerCount;  //粉丝数
    private int followingCount; //关注数
    private int albumCount;
    private int postCount;
    private int likeCount;
    private String countryName; //国家名字
    private int vpCount;
    private int charm;
    private String dressUrl; //专场背景图
    private String provinceName; //省份名字
    private String isDress;
    private String createAt;
    /**
     * Both relation flags are ints rather than booleans, and their setters accept any integer.
     * Each reader must decide which values count as true.
     */
    private int isFollowingMe;
    private int isFollowing;

    /**
     * Stored as an int that accepts any value. wbVerifiedReason is a separate field and is not
     * cleared when this flag changes.
     */
    private int isWbVerified;
    private String wbVerifiedReason;

    public String getAge() {
        return age;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharm() {
        return charm;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDressUrl() {
        return dressUrl;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public String getGameNew() {
        return gameNew;
    }

    public String getGender() {
        return gender;
    }

    public String getIsDress() {
        return isDress;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public int getIsFollowingMe() {
        return isFollowingMe;
    }

    public int getIsWbVerified() {
        return isWbVerified;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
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

    public String getUserName() {
        return userName;
    }

    public String getUserSkin() {
        return userSkin;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getVpCount() {
        return vpCount;
    }

    public String getWbVerifiedReason() {
        return wbVerifiedReason;
    }

    public String getWebsite() {
        return website;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDressUrl(String dressUrl) {
        this.dressUrl = dressUrl;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public void setGameNew(String gameNew) {
        this.gameNew = gameNew;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsDress(String isDress) {
        this.isDress = isDress;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsFollowingMe(int isFollowingMe) {
        this.isFollowingMe = isFollowingMe;
    }

    public void setIsWbVerified(int isWbVerified) {
        this.isWbVerified = isWbVerified;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSkin(String userSkin) {
        this.userSkin = userSkin;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVpCount(int vpCount) {
        this.vpCount = vpCount;
    }

    public void setWbVerifiedReason(String wbVerifiedReason) {
        this.wbVerifiedReason = wbVerifiedReason;
    }

    /**
     * Like every setter in this class, it stores the reference as given, null included, with no
     * trimming or format check.
     */
    public void setWebsite(String website) {
        this.website = website;
    }
}
