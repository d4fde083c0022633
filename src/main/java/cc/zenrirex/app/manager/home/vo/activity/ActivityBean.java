package cc.zenrirex.app.manager.home.vo.activity;

import cc.zenrirex.app.manager.home.vo.Tag;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable {
    private String avatar;
    private String endTime;
    private String id;
    private String imgUrl;
    private String imgUrlBig;
    private int isInteresting;
    private int personCount;
    private int postCount;
    private String snsShareUrl;
    private String subtitle;
    private List<Tag> tags;
    private String text;
    private String title;
    private String topicTag;
    private String uid;
    private String url;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public int getIsInteresting() {
        return isInteresting;
    }

    public int getPersonCount() {
        return personCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public String getSnsShareUrl() {
        return snsShareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsInteresting(int isInteresting) {
        this.isInteresting = isInteresting;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
