/*
 * Serializable popup entry with a link, an image URL and an update time; unlike the nested
 * MaterialsResponse.Popups it has no id.
 */
package cc.zenrirex.app.manager.user.vo;

import java.io.Serializable;

public class Popups implements Serializable {
    private String appLink;
    private String imageUrl;
    /**
     * Boxed Long, so it can be null when absent; unboxing a null value throws
     * NullPointerException.
     */
    private Long updateTime;

    public String getAppLink() {
        return appLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
