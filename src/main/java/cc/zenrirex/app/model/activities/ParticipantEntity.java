/*
 * Records one participation entry with view and like counts, a creation time, a target type and
 * id, and three optional payloads: an album, a post or a video post. Nothing in the class links
 * targetType to which payload is set, so any, several or none of them may be non-null.
 */
package cc.zenrirex.app.model.activities;

import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.video.PostVideoEntity;

import java.io.Serializable;

public class ParticipantEntity implements Serializable {

    /**
     * viewCount and likeNum are primitives, so missing values read as 0. createtime is a String
     * with no fallback, unlike the timestamps in AlbumEntity.
     */
    private long viewCount;
    private int likeNum;
    private String createtime;
    private int targetType;
    private String targetId;

    private AlbumEntity album;
    private PostData.PostEntity post;
    private PostVideoEntity videoPost;

    public AlbumEntity getAlbum() {
        return album;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public PostData.PostEntity getPost() {
        return post;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public PostVideoEntity getVideoPost() {
        return videoPost;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setAlbum(AlbumEntity album) {
        this.album = album;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPost(PostData.PostEntity post) {
        this.post = post;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setVideoPost(PostVideoEntity videoPost) {
        this.videoPost = videoPost;
    }
}
