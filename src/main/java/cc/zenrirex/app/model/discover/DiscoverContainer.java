/*
 * Describes one folder: two name forms, an id, a type, an image link and a cities value.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverContainer implements Serializable{

    /**
     * cities is a single String rather than a list, so how several cities are packed into it is
     * left to the code that fills and reads it.
     */
    private String cities;
    private String folderCName;
    private String folderEName;
    /**
     * folderId and folderType are Strings too, so no numeric range or fixed set of types is
     * enforced.
     */
    private String folderId;
    private String folderType;
    private String imgUrl;

    public String getCities() {
        return cities;
    }

    public String getFolderCName() {
        return folderCName;
    }

    public String getFolderEName() {
        return folderEName;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderType() {
        return folderType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public void setFolderCName(String folderCName) {
        this.folderCName = folderCName;
    }

    public void setFolderEName(String folderEName) {
        this.folderEName = folderEName;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
