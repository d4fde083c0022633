/*
 * Carries the detail of one activity as a Serializable bean: scalar fields are stored as Strings,
 * and images, participants and subtitles are held in lists of two nested types. No method converts
 * or checks values, so times, counts and ids come back exactly as set, or null when never set. The
 * nested SubtitlesEntity also implements Parcelable, writing and reading its four strings in one
 * fixed order so it can pass through an Android Parcel.
 */
package cc.zenrirex.app.model.activities;

import android.os.Parcel;
import android.os.Parcelable;

import cc.zenrirex.app.model.post.TypeBean;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailEntity implements Serializable {

    /**
     * actImgs and postImgs are two separate lists of the same nested image type. Nothing copies or
     * merges one into the other, so a reader must pick whichever one was filled.
     */
    private List<ActImgsEntity> actImgs;
    /**
     * participants and list both hold ParticipantEntity items, but they are separate fields with
     * separate accessors, so setting one leaves the other untouched.
     */
    private List<ParticipantEntity> participants;
    /**
     * model holds a TypeBean exactly as given, and this class never reads it.
     */
    private TypeBean model;
    /**
     * Start and end times are kept as raw strings. No parsing or ordering check happens here, so
     * an end time earlier than the start time is stored as is.
     */
    private String endtime;
    private String starttime;
    private String pv;
    private String author;
    private String contentJson;

    private List<ParticipantEntity> list;
    private List<ActImgsEntity> postImgs;
    private String publishDate;
    private String activityId;
    private String activityType;
    private String activitySubtype;
    private List<SubtitlesEntity> subtitles;

    private String createtime;
    private String updatetime;
    private String subjectId;
    private String title;
    private String shareImageUrl;
    private String tags;
    /**
     * total and personCount are Strings, not numbers, and are never derived from the sizes of the
     * lists above.
     */
    private String total;
    private String personCount;

    public List<ActImgsEntity> getActImgs() {
        return actImgs;
    }

    public List<ParticipantEntity> getParticipants() {
        return participants;
    }

    public TypeBean getModel() {
        return model;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getPv() {
        return pv;
    }

    public String getAuthor() {
        return author;
    }

    public List<ParticipantEntity> getList() {
        return list;
    }

    public List<ActImgsEntity> getPostImgs() {
        return postImgs;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivitySubtype() {
        return activitySubtype;
    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Each list setter keeps the caller's list reference rather than a copy, so later changes to
     * that list show through the getter.
     */
    public void setActImgs(List<ActImgsEntity> actImgs) {
        this.actImgs = actImgs;
    }

    public void setParticipants(List<ParticipantEntity> participants) {
        this.participants = participants;
    }

    public void setModel(TypeBean model) {
        this.model = model;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setList(List<ParticipantEntity> list) {
        this.list = list;
    }

    public void setPostImgs(List<ActImgsEntity> postImgs) {
        this.postImgs = postImgs;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivitySubtype(String activitySubtype) {
        this.activitySubtype = activitySubtype;
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        this.subtitles = subtitles;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    /**
     * ActImgsEntity describes one image. Its two float sizes default to 0 when never set, so any
     * aspect ratio computed from them needs a check for zero height.
     */
    public static class ActImgsEntity implements Serializable {

        private String imgDesc;
        private String imgId;
        private String imgUrl;
        private float imgWidth;
        private float imgHeight;

        public String getImgDesc() {
            return imgDesc;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public float getImgWidth() {
            return imgWidth;
        }

        public float getImgHeight() {
            return imgHeight;
        }

        public void setImgDesc(String imgDesc) {
            this.imgDesc = imgDesc;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgWidth(float imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setImgHeight(float imgHeight) {
            this.imgHeight = imgHeight;
        }
    }

    /**
     * SubtitlesEntity is both Serializable and Parcelable. Its one constructor takes a Parcel, so
     * code that builds an instance must supply a Parcel or go through CREATOR.
     */
    public static class SubtitlesEntity implements Serializable,Parcelable {

        private String subtitleCN;
        private String subtitleEN;
        private String subtitleId;
        private String subtitleText;

        public SubtitlesEntity(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them (CN, EN, id, text).
            // Reordering either side shifts every value; for example, subtitleEN would receive the
            // CN string.
            subtitleCN = in.readString();
            subtitleEN = in.readString();
            subtitleId = in.readString();
            subtitleText = in.readString();
        }

        /**
         * CREATOR lets Android rebuild instances and arrays from a Parcel, and createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<SubtitlesEntity> CREATOR = new Creator<SubtitlesEntity>() {
            @Override
            public SubtitlesEntity createFromParcel(Parcel in) {
                return new SubtitlesEntity(in);
            }

            @Override
            public SubtitlesEntity[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel machinery then
                // fills.
                return new SubtitlesEntity[size];
            }
        };

        public String getSubtitleCN() {
            return subtitleCN;
        }

        public String getSubtitleEN() {
            return subtitleEN;
        }

        public String getSubtitleId() {
            return subtitleId;
        }

        public String getSubtitleText() {
            return subtitleText;
        }

        public void setSubtitleCN(String subtitleCN) {
            this.subtitleCN = subtitleCN;
        }

        public void setSubtitleEN(String subtitleEN) {
            this.subtitleEN = subtitleEN;
        }

        public void setSubtitleId(String subtitleId) {
            this.subtitleId = subtitleId;
        }

        public void setSubtitleText(String subtitleText) {
            this.subtitleText = subtitleText;
        }

        @Override
        public int describeContents() {
            // Zero means no special objects such as file descriptors are written, which holds
            // because only strings go into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it as null, so an unset subtitle
            // field round-trips as null.
            dest.writeString(subtitleCN);
            dest.writeString(subtitleEN);
            dest.writeString(subtitleId);
            dest.writeString(subtitleText);
        }
    }
}
