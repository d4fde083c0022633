/*
 * Carries a page of documents, each with titles, an update time, two ids, cover image links and a
 * description, plus a total count held as an int.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class DocumentEntity implements Serializable{

    /**
     * total defaults to 0 and is not derived from the list, so it can differ from list.size().
     */
    private int total;

    private List<ListEntity> list;

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * The class is static and Serializable, so instances can be built without an enclosing
     * DocumentEntity and serialized as part of the list. Its name matches the ListEntity classes
     * in DiscoverList and DiscoverMain, but they are distinct types, so imports must pick the
     * intended one.
     */
    public static class ListEntity  implements Serializable{
        private String subtitle;
        private String title;
        /**
         * updateTime is a String, so no date format is enforced, and compareTo orders values as
         * text: "9" sorts after "10".
         */
        private String updateTime;
        /**
         * documentId and documentId2 are independent Strings; nothing here keeps them equal or
         * related.
         */
        private String documentId;
        private String documentId2;
        private String coverImgUrl;
        private String coverSmallImgUrl;
        private String coverImgId;
        private String description;

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getDocumentId() {
            return documentId;
        }

        public String getDocumentId2() {
            return documentId2;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCoverSmallImgUrl() {
            return coverSmallImgUrl;
        }

        public String getCoverImgId() {
            return coverImgId;
        }

        public String getDescription() {
            return description;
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

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public void setDocumentId2(String documentId2) {
            this.documentId2 = documentId2;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setCoverSmallImgUrl(String coverSmallImgUrl) {
            this.coverSmallImgUrl = coverSmallImgUrl;
        }

        public void setCoverImgId(String coverImgId) {
            this.coverImgId = coverImgId;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
