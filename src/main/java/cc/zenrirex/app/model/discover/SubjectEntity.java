/*
 * Holds a count and a list of subject summaries, each with a subject id, cover image id and links,
 * title, subtitle and description. SearchEntry uses this class for its subject field, and it is
 * distinct from the nested SubjectDetail.SubjectEntity. The total is stored separately from the
 * list, so it may not equal the list size.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class SubjectEntity implements Serializable {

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
     * One subject summary; unlike SubjectDetail's header it has no cover dimensions or mUrl field,
     * and every field is a string that starts null.
     */
    public static class ListEntity implements Serializable {
        private String coverImgId;
        private String coverSmallImgUrl;
        private String description;
        private String subjectId;
        private String subtitle;
        /**
         * Full and small cover links are independent; a null in one is not filled from the other.
         */
        private String coverImgUrl;
        private String title;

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

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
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

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
