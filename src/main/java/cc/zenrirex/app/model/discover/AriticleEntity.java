/*
 * Holds one article: its body content, a cover image id with two cover URL sizes, description,
 * subtitle and summary texts, two document ids, mUrl, a writer and an update time. Every field is
 * a string except updateTime, which is a primitive long. Each field has a plain getter and setter
 * with no checks.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class AriticleEntity implements Serializable {
    private String content;
    private String coverImgId;
    private String coverImgUrl;
    private String coverSmallImgUrl;
    private String description;
    private String documentId;
    /**
     * documentId2 is kept beside documentId, and nothing here links or compares the two.
     */
    private String documentId2;
    /**
     * Its accessors are named getMUrl and setMUrl. The setter's parameter is called url but still
     * assigns this field.
     */
    private String mUrl;
    private String subtitle;
    private String summary;
    private String title;
    /**
     * updateTime is a primitive long, so an unset value reads as 0 rather than null, and a missing
     * time cannot be told apart from zero. No unit is fixed here.
     */
    private long updateTime;
    private String writer;

    public String getContent() {
        return this.content;
    }

    public String getCoverImgId() {
        return this.coverImgId;
    }

    public String getCoverImgUrl() {
        return this.coverImgUrl;
    }

    public String getCoverSmallImgUrl() {
        return this.coverSmallImgUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getDocumentId2() {
        return this.documentId2;
    }

    public String getMUrl() {
        return this.mUrl;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getWriter() {
        return this.writer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImgId(String coverImgId) {
        this.coverImgId = coverImgId;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCoverSmallImgUrl(String coverSmallImgUrl) {
        this.coverSmallImgUrl = coverSmallImgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentId2(String documentId2) {
        this.documentId2 = documentId2;
    }

    public void setMUrl(String url) {
        this.mUrl = url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
