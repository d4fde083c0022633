/*
 * Carries a mutable list of liked items. Each entry has slots for an album, a post and a video,
 * plus its like id, target type and last update time. None of the accessors has logic.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class UserLikesResponse implements Serializable {

    private List<LikesEntity> likes;

    public List<LikesEntity> getLikes() {
        return likes;
    }

    public void setLikes(List<LikesEntity> likes) {
        this.likes = likes;
    }

    /**
     * As a non-static inner class, each entry holds a hidden reference to its enclosing
     * UserLikesResponse. It cannot be created without an outer instance, and serializing an entry
     * also writes that outer object.
     */
    public class LikesEntity implements Serializable {
        private UserAlbum album;
        private String lastUpdateTime;
        private int likeId;
        private UserPost post;
        /**
         * Nothing here ties this int to which of album, post or video is non-null, so readers
         * should null-check the reference they use.
         */
        private int targetType;
        private UserVideo video;

        public UserAlbum getAlbum() {
            return album;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public int getLikeId() {
            return likeId;
        }

        public UserPost getPost() {
            return post;
        }

        public int getTargetType() {
            return targetType;
        }

        public UserVideo getVideo() {
            return video;
        }

        public void setAlbum(UserAlbum album) {
            this.album = album;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLikeId(int likeId) {
            this.likeId = likeId;
        }

        public void setPost(UserPost post) {
            this.post = post;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public void setVideo(UserVideo video) {
            this.video = video;
        }
    }
}
