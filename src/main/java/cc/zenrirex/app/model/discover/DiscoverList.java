/*
 * Carries a page of banner-style entries, each with ids, titles, a content type and two image
 * links, plus a total count.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverList implements Serializable {

    /**
     * total is a String, not an int, so using it as a number needs Integer.parseInt. That call
     * throws NumberFormatException for null and for text that is not a whole number.
     */
    private String total;

    private List<ListEntity> list;

    public String getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * The class is static, so it can be created without an enclosing DiscoverList, and
     * Serializable, so the list field can be serialized. It has the same fields as
     * DiscoverMain.ListEntity without the tag, but the two are separate types, and one cannot be
     * passed where the other is expected.
     */
    public static class ListEntity implements Serializable{
        private String bannerId;
        private String contentId;
        private String title;
        private String subtitle;
        private String contentType;
        private String imgId;
        private String imgUrl;
        private String smallImgUrl;

        public String getBannerId() {
            return bannerId;
        }

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getContentType() {
            return contentType;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }
    }
}
