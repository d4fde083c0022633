/*
 * Describes one recommended item by document ids, cover image id and links, and title, subtitle
 * and description text. All fields are strings that start null, and the setters store values
 * unchanged.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class RecommentEntity implements Serializable {
    private String documentId;
    /**
     * Small and full cover links are separate fields; nothing here falls back from one to the
     * other when one is null.
     */
    private String coverSmallImgUrl;
    private String coverImgUrl;
    private String coverImgId;
    /**
     * The update time is held as text, so ordering or comparing items by it needs parsing by the
     * caller.
     */
    private String updateTime;
    private String title;
    private String subtitle;
    private String description;
    /**
     * A second document id, stored and returned independently of documentId; setting one never
     * changes the other.
     */
    private String documentId2;


    public String getCoverImgId() {
        return coverImgId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCoverSmallImgUrl() {
        return coverSmallImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentId2() {
        return documentId2;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
