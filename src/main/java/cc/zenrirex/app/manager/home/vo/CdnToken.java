/*
 * Holds the data returned by getCdnToken: an upload token and an image id, URL and key, all as
 * strings.
 */
package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class CdnToken implements Serializable {
    private String uploadToken;
    private String imgId;
    private String imgUrl;
    private String imgKey;


    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    /**
     * Prints every field in single quotes, uploadToken included, so logging this object writes the
     * token value into the log.
     */
    @Override
    public String toString() {
        return "CdnToken{" +
                "uploadToken='" + uploadToken + '\'' +
                ", imgId='" + imgId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgKey='" + imgKey + '\'' +
                '}';
    }
}
