/*
 * Holds one page of advertisement entries and a total, using plain getters and setters with no
 * checks or defaults. The outer object owns the list of ListEntity items. Each item carries
 * per-platform links, image references, text and a rank. Every field is a String, so total and
 * rank reach callers unparsed, and any numeric use needs the caller to convert them.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class AdvertiseResponse implements Serializable {

    /**
     * Stays null until setList is called. getList returns the stored reference, so changes made to
     * the returned list change this object.
     */
    private List<ListEntity> list;
    /**
     * Kept as text rather than a number, so compare or parse it explicitly.
     */
    private String total;

    public List<ListEntity> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested, so entries can be created without an outer AdvertiseResponse. It implements
     * Serializable like the outer class.
     */
    public static class ListEntity implements Serializable {
        private String androidUrl;
        private String content;
        private String id;
        private String imgBigUrl;
        private String imgId;
        private String imgSmallUrl;
        private String iosUrl;
        private String name;
        /**
         * A free-form String; nothing here ties its value to whether androidUrl or iosUrl is set.
         */
        private String osType;
        private String rank;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public String getName() {
            return name;
        }

        public String getOsType() {
            return osType;
        }

        public String getRank() {
            return rank;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgBigUrl(String imgBigUrl) {
            this.imgBigUrl = imgBigUrl;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }

}
