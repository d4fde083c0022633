package cc.zenrirex.app.manager.home.vo.activity;

import cc.zenrirex.app.manager.home.vo.Tag;
import java.io.Serializable;
import java.util.List;

/** An activity (topic campaign) with its counts, tags and share url. */
public class ActivityBean implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String text;
    private String imgUrl;
    private String imgUrlBig;
    private String url;
    private String snsShareUrl;
    private String topicTag;
    private String uid;
    private String userName;
    private String avatar;
    private String endTime;
    private int isInteresting;
    private Integer personCount;
    private int postCount;
    private List<Tag> tags;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlBig() {
        return this.imgUrlBig;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSnsShareUrl() {
        return this.snsShareUrl;
    }

    public void setSnsShareUrl(String snsShareUrl) {
        this.snsShareUrl = snsShareUrl;
    }

    public String getTopicTag() {
        return this.topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsInteresting() {
        return this.isInteresting;
    }

    public void setIsInteresting(int isInteresting) {
        this.isInteresting = isInteresting;
    }

    public Integer getPersonCount() {
        return this.personCount;
    }

    public void setPersonCount(Integer personCount) {
        this.personCount = personCount;
    }

    public int getPostCount() {
        return this.postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
