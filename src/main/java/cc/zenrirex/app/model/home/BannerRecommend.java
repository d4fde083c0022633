/*
 * Models a recommendation payload with three parts: a daily-sign record, a flat list of market
 * contents and a paged block of normal contents, together with the nested types they are built
 * from. NormalContent is the shared item type. It appears directly in marketContents and again
 * inside NormalContentsEntity.contents, and each item has slots for several payloads next to a
 * target id and type. All four nested classes are static and Serializable, so they can be built
 * and serialized without an outer instance.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a BannerRecommend writes the whole object graph below it. For writeObject to
 * succeed, every non-null referenced object must be Serializable, including PostEntity,
 * VideoPostEntity, AlbumEntity, Tag and OutLink.
 */
public class BannerRecommend implements Serializable {

    /**
     * This top-level DailySign is a separate field from the per-item NormalContent.dailySign,
     * although both have the same type.
     */
    private DailySign dailySign;

    /**
     * These items are NormalContent objects held directly, without the ids and page string that
     * normalContents wraps around its own list.
     */
    private List<NormalContent> marketContents;

    /**
     * A wrapper that adds ids and a page string around a second list of NormalContent items.
     */
    private NormalContentsEntity normalContents;

    public DailySign getDailySign() {
        return dailySign;
    }

    public List<NormalContent> getMarketContents() {
        return marketContents;
    }

    public NormalContentsEntity getNormalContents() {
        return normalContents;
    }

    public void setDailySign(DailySign dailySign) {
        this.dailySign = dailySign;
    }

    public void setMarketContents(List<NormalContent> marketContents) {
        this.marketContents = marketContents;
    }

    public void setNormalContents(NormalContentsEntity normalContents) {
        this.normalContents = normalContents;
    }

    /**
     * One feed item. Its payload fields (postDto, videoPostDto, albumDto, tag, outLink, dailySign,
     * marketAccount) are independent, and nothing in this class links targetType to which of them
     * is set, so several may be null at once.
     */
    public static class NormalContent implements Serializable{
        /**
         * The update time is kept as text and is never parsed here.
         */
        private String lastUpdateTime;

        private MarketAccount marketAccount;
        private String targetId;
        private String targetType;

        private OutLink outLink;

        private DailySign dailySign;
        private String isMarket;

        /**
         * Setting one payload slot does not clear the others; each setter touches only its own
         * field.
         */
        private PostEntity postDto;
        private Tag tag;
        private AlbumEntity albumDto;

        public VideoPostEntity getVideoPostDto() {
            return videoPostDto;
        }

        public void setVideoPostDto(VideoPostEntity videoPostDto) {
            this.videoPostDto = videoPostDto;
        }

        /**
         * This field is declared below its accessors. Java resolves fields across the whole class
         * body, so the getter and setter above still compile and work.
         */
        private VideoPostEntity videoPostDto;

        public AlbumEntity getAlbumDto() {
            return albumDto;
        }

        public void setAlbumDto(AlbumEntity albumDto) {
            this.albumDto = albumDto;
        }

        public DailySign getDailySign() {
            return dailySign;
        }

        public void setDailySign(DailySign dailySign) {
            this.dailySign = dailySign;
        }

        /**
         * adPosition is public and also has a getter and setter, so writing the field directly has
         * the same effect as calling setAdPosition.
         */
        public String adPosition;

        public String getAdPosition(){
            return adPosition;
        }

        public Tag getTag() {
            return tag;
        }

        public void setTag(Tag tag) {
            this.tag = tag;
        }

        public String getCmid() {
            return cmid;
        }

        public void setCmid(String cmid) {
            this.cmid = cmid;
        }

        /**
         * Like videoPostDto, cmid is declared below the accessors that use it.
         */
        private String cmid;

        public void setAdPosition(String adPosition) {
            this.adPosition = adPosition;
        }

        /**
         * Despite the is-prefix, this returns the raw String, so callers compare its text rather
         * than testing a boolean.
         */
        public String  isMarket() {
            return isMarket;
        }

        public void setIsMarket(String isMarket) {
            this.isMarket = isMarket;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public MarketAccount getMarketAccount() {
            return marketAccount;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public OutLink getOutLink() {
            return outLink;
        }



        public PostEntity getPostDto() {
            return postDto;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setMarketAccount(MarketAccount marketAccount) {
            this.marketAccount = marketAccount;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void setOutLink(OutLink outLink) {
            this.outLink = outLink;
        }



        public void setPostDto(PostEntity postDto) {
            this.postDto = postDto;
        }





    }

    /**
     * An account summary. It is also reused outside this class, because MarketAccounts holds a
     * list of these objects.
     */
    public static class MarketAccount implements Serializable{
        private String avatar;
        /**
         * isFollowing and isFollowingMe are Strings, so the follow state is compared as text.
         */
        private String isFollowing;
        private String isFollowingMe;
        private String signature;
        private String uid;
        /**
         * The list is stored and returned by reference and stays null until setUserCategories
         * runs.
         */
        private List<String> userCategories;
        private String userName;
        private String verifiedType;
        /**
         * vipEndTime reads 0 when never set.
         */
        private long vipEndTime;

        public String getAvatar() {
            return avatar;
        }

        public String getIsFollowing() {
            return isFollowing;
        }

        public String getIsFollowingMe() {
            return isFollowingMe;
        }

        public String getSignature() {
            return signature;
        }

        public String getUid() {
            return uid;
        }

        public List<String> getUserCategories() {
            return userCategories;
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

        public void setIsFollowing(String isFollowing) {
            this.isFollowing = isFollowing;
        }

        public void setIsFollowingMe(String isFollowingMe) {
            this.isFollowingMe = isFollowingMe;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserCategories(List<String> userCategories) {
            this.userCategories = userCategories;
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


    /**
     * Wraps the normal-content list together with its ids and a page marker.
     */
    public static class NormalContentsEntity implements Serializable{
        private String caId;
        private String chpId;
        /**
         * This list holds the same NormalContent type as marketContents, so code written for one
         * list's items also works on the other's.
         */
        private List<NormalContent> contents;
        private String gid;
        /**
         * page is a String; paging arithmetic needs Integer.parseInt first, which throws
         * NumberFormatException on null or non-numeric text.
         */
        private String page;

        public String getCaId() {
            return caId;
        }

        public String getChpId() {
            return chpId;
        }

        public List<NormalContent> getContents() {
            return contents;
        }

        public String getGid() {
            return gid;
        }

        public String getPage() {
            return page;
        }

        public void setCaId(String caId) {
            this.caId = caId;
        }

        public void setChpId(String chpId) {
            this.chpId = chpId;
        }

        public void setContents(List<NormalContent> contents) {
            this.contents = contents;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setPage(String page) {
            this.page = page;
        }




    }

    /**
     * A daily-sign record with two images, a picture and a sign. Each image has a URL and a float
     * width and height, and the record also carries the author's uid, name, avatar, verification
     * type and VIP end time.
     */
    public static class DailySign  implements Serializable{
        private String avatar;
        private String dsid;
        /**
         * Image sizes stay 0f when absent, and float division does not throw. For example, 100f /
         * 0f gives Infinity and 0f / 0f gives NaN, so check for zero before computing an aspect
         * ratio.
         */
        private float picImgHeight;
        private String picImgUrl;
        private float picImgWidth;
        private float signImgHeight;
        private String signImgUrl;
        private float signImgWidth;
        private String uid;
        private String userName;
        private String verifiedType;
        private long vipEndTime;

        public String getAvatar() {
            return avatar;
        }

        public String getDsid() {
            return dsid;
        }

        public float getPicImgHeight() {
            return picImgHeight;
        }

        public String getPicImgUrl() {
            return picImgUrl;
        }

        public float getPicImgWidth() {
            return picImgWidth;
        }

        public float getSignImgHeight() {
            return signImgHeight;
        }

        public String getSignImgUrl() {
            return signImgUrl;
        }

        public float getSignImgWidth() {
            return signImgWidth;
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

        public void setDsid(String dsid) {
            this.dsid = dsid;
        }

        public void setPicImgHeight(float picImgHeight) {
            this.picImgHeight = picImgHeight;
        }

        public void setPicImgUrl(String picImgUrl) {
            this.picImgUrl = picImgUrl;
        }

        public void setPicImgWidth(float picImgWidth) {
            this.picImgWidth = picImgWidth;
        }

        public void setSignImgHeight(float signImgHeight) {
            this.signImgHeight = signImgHeight;
        }

        public void setSignImgUrl(String signImgUrl) {
            this.signImgUrl = signImgUrl;
        }

        public void setSignImgWidth(float signImgWidth) {
            this.signImgWidth = signImgWidth;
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
