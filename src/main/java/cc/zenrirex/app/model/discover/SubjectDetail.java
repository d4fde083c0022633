/*
 * Holds one subject's detail: a header object describing the subject and a list of entries that
 * each point at a target by type and id. Both nested classes shadow names used elsewhere in this
 * package, so inside this file SubjectEntity and ListEntity mean the nested types. Fields stay
 * null until their setters run, and setList stores the given list reference without copying.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class SubjectDetail implements Serializable {

    /**
     * This is SubjectDetail.SubjectEntity, the header with title, cover and link fields, not the
     * top-level SubjectEntity that holds a total and a list.
     */
    private SubjectEntity subject;
    /**
     * Elements are SubjectDetail.ListEntity, so they cannot be mixed with SubjectEntity.ListEntity
     * from the sibling class.
     */
    private List<ListEntity> list;


    public SubjectEntity getSubject() {
        return subject;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setSubject(SubjectEntity subject) {
        this.subject = subject;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }



    /**
     * Subject header: cover image id, links and dimensions, title, subtitle, description, subject
     * id and mUrl. Its getters for title and mUrl appear before the field declarations, which Java
     * allows.
     */
    public static class SubjectEntity implements Serializable {

        public String getTitle() {
            return title;
        }

        /**
         * Named getMUrl for the field mUrl; setMUrl is its matching setter.
         */
        public String getMUrl() {
            return mUrl;
        }

        private String coverImgId;
        private String title;
        private String coverSmallImgUrl;
        /**
         * Cover height and width are strings, so any aspect ratio must be computed by the caller
         * after parsing both and guarding against null or zero.
         */
        private String coverHeight;
        private String description;
        private String subtitle;
        private String coverImgUrl;
        private String coverWidth;
        private String subjectId;
        private String mUrl;


        public String getCoverHeight() {
            return coverHeight;
        }

        public String getCoverImgId() {
            return coverImgId;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCoverSmallImgUrl() {
            return coverSmallImgUrl;
        }

        public String getCoverWidth() {
            return coverWidth;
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

        public void setCoverHeight(String coverHeight) {
            this.coverHeight = coverHeight;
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

        public void setCoverWidth(String coverWidth) {
            this.coverWidth = coverWidth;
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

        public void setMUrl(String mUrl) {
            this.mUrl = mUrl;
        }

    }

    /**
     * One entry of the subject list, pointing at some target through targetType and targetId, with
     * image id and links, a description and the name fields cname and ename.
     */
    public static class ListEntity implements Serializable {
        private String imgUrl;
        /**
         * targetType and targetId are stored as separate strings; nothing here checks that they
         * form a valid pair.
         */
        private String targetType;
        private String description;
        private String targetId;
        private String cname;
        private String ename;
        private String imgId;
        private String imgSmallUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getDescription() {
            return description;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getCname() {
            return cname;
        }

        public String getEname() {
            return ename;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

    }
}
