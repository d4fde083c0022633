package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A video upload and its publish data, kept so an upload can resume and be published once done.
 */
@DatabaseTable(tableName = "upload_request_cache")
public class UpLoadRequestCache implements Serializable {
    @DatabaseField(columnName = "request_video_id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "request_video_activityid")
    private String activityId;
    @DatabaseField(columnName = "request_video_ats")
    private String ats;
    @DatabaseField(columnName = "request_video_bitrate")
    private String bitrate;
    @DatabaseField(columnName = "request_video_cover")
    private String cover;
    @DatabaseField(columnName = "request_video_coverfolder")
    private String coverFolder;
    @DatabaseField(columnName = "request_video_coverpath")
    private String coverPath;
    @DatabaseField(columnName = "request_video_date")
    private String date;
    @DatabaseField(columnName = "request_video_duration")
    private String duration;
    @DatabaseField(columnName = "request_video_framerate")
    private String framerate;
    @DatabaseField(columnName = "request_video_lat")
    private String lat;
    @DatabaseField(columnName = "request_video_length")
    private String length;
    @DatabaseField(columnName = "request_video_lng")
    private String lng;
    @DatabaseField(columnName = "request_video_locationaddress")
    private String locationaddress;
    @DatabaseField(columnName = "request_video_locationdesc")
    private String locationdesc;
    @DatabaseField(columnName = "request_video_locationname")
    private String locationname;
    @DatabaseField(columnName = "request_video_objectkey")
    private String objectkey;
    @DatabaseField(columnName = "request_video_partnum")
    private String partnum;
    @DatabaseField(columnName = "request_video_path")
    private String path;
    @DatabaseField(columnName = "request_video_posttime")
    private String postTime;
    @DatabaseField(columnName = "request_video_progress")
    private String progress;
    @DatabaseField(columnName = "request_video_resource")
    private String resource;
    @DatabaseField(columnName = "request_video_status")
    private String status;
    @DatabaseField(columnName = "request_video_tags")
    private String tags;
    @DatabaseField(columnName = "request_video_text")
    private String text;
    @DatabaseField(columnName = "request_video_time")
    private long time;
    @DatabaseField(columnName = "request_video_uploadid")
    private String uploadId;
    @DatabaseField(columnName = "request_video_uploadstatus")
    private String uploadStatus;
    @DatabaseField(columnName = "request_video_uploadedlength")
    private long uploadedlength;
    @DatabaseField(columnName = "request_video_userid")
    private String userId;
    @DatabaseField(columnName = "request_video_videopath")
    private String videoPath;
    @DatabaseField(columnName = "request_video_videoheight")
    private String videoheight;
    @DatabaseField(columnName = "request_video_videowidth")
    private String videowidth;

    public UpLoadRequestCache() {
    }

    public long getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getAts() {
        return ats;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverFolder() {
        return coverFolder;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getFramerate() {
        return framerate;
    }

    public String getLat() {
        return lat;
    }

    public String getLength() {
        return length;
    }

    public String getLng() {
        return lng;
    }

    public String getLocationaddress() {
        return locationaddress;
    }

    public String getLocationdesc() {
        return locationdesc;
    }

    public String getLocationname() {
        return locationname;
    }

    public String getObjectkey() {
        return objectkey;
    }

    public String getPath() {
        return path;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getProgress() {
        return progress;
    }

    public String getResource() {
        return resource;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public long getUploadedlength() {
        return uploadedlength;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoheight() {
        return videoheight;
    }

    public String getVideowidth() {
        return videowidth;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverFolder(String coverFolder) {
        this.coverFolder = coverFolder;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFramerate(String framerate) {
        this.framerate = framerate;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setObjectkey(String objectkey) {
        this.objectkey = objectkey;
    }

    public void setPartnum(String partnum) {
        this.partnum = partnum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadedlength(long uploadedlength) {
        this.uploadedlength = uploadedlength;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoheight(String videoheight) {
        this.videoheight = videoheight;
    }

    public void setVideowidth(String videowidth) {
        this.videowidth = videowidth;
    }
}
