/*
 * Models a banner item that points at one of three payloads (an album, a picture post or a video
 * post) alongside an int targetType and a lastUpdateTime kept as text. The payloads are static
 * nested classes, and an album holds its own list of nested post entries. Inside this class the
 * nested PostEntity hides the package's top-level PostEntity. Both nested types are separate from
 * PostData's nested classes of the same names, so values cannot pass between them without copying
 * fields. Everything is Serializable so the banner tree can go through Java serialization.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;
import java.util.List;

public class SquareBanner implements Serializable {


    private AlbumEntity album;
    /**
     * Declared as SquareBanner.PostEntity, so a cc.zenrirex.app.model.home.PostEntity object
     * cannot be stored here even though both carry postId, uid and image fields.
     */
    private PostEntity post;
    private VideoPostEntity videoPost;
    /**
     * Primitive int that reads 0 when never set; nothing in this class ties its value to which of
     * album, post or videoPost is non-null.
     */
    private int targetType;
    /**
     * Kept as a String, so ordering by time needs parsing by the caller.
     */
    private String lastUpdateTime;

    public void setAlbum(AlbumEntity album) {
        this.album = album;
    }

    public void setPost(PostEntity post) {
        this.post = post;
    }

    public void setVideoPost(VideoPostEntity videoPost) {
        this.videoPost = videoPost;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public AlbumEntity getAlbum() {
        return album;
    }

    public PostEntity getPost() {
        return post;
    }

    public VideoPostEntity getVideoPost() {
        return videoPost;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Album payload with owner fields, a title and subtitle, a cover image with float size, and
     * the posts it contains. It is static and Serializable, so it can exist and be serialized
     * without a SquareBanner.
     */
    public static class AlbumEntity implements Serializable{

        private String albumId;
        private String uid;
        private String uAvatar;
        private String uNickName;
        private String title;
        private String subTitle;
        private String coverImg;
        private float coverImgWidth;
        private float coverImgHeight;
        /**
         * Elements are SquareBanner.PostEntity. Serializing an album also serializes every post in
         * this list, and the runtime List itself must be serializable, as ArrayList is.
         */
        private List<PostEntity> posts;

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUAvatar(String uAvatar) {
            this.uAvatar = uAvatar;
        }

        public void setUNickName(String uNickName) {
            this.uNickName = uNickName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setCoverImgWidth(float coverImgWidth) {
            this.coverImgWidth = coverImgWidth;
        }

        public void setCoverImgHeight(float coverImgHeight) {
            this.coverImgHeight = coverImgHeight;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list change this album's
         * posts.
         */
        public void setPosts(List<PostEntity> posts) {
            this.posts = posts;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getUid() {
            return uid;
        }

        public String getUAvatar() {
            return uAvatar;
        }

        public String getUNickName() {
            return uNickName;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public float getCoverImgWidth() {
            return coverImgWidth;
        }

        public float getCoverImgHeight() {
            return coverImgHeight;
        }

        public List<PostEntity> getPosts() {
            return posts;
        }

    }

    /**
     * Post entry used both directly by a banner and inside an album, holding author fields, one
     * image URL with float width and height, and a description.
     */
    public static class PostEntity implements Serializable{

        private String postId;
        private String uid;
        private String uAvatar;
        private String uNickName;
        private String postImg;
        private float postImgWidth;
        private float postImgHeight;

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUAvatar(String uAvatar) {
            this.uAvatar = uAvatar;
        }

        public void setUNickName(String uNickName) {
            this.uNickName = uNickName;
        }

        public void setPostImg(String postImg) {
            this.postImg = postImg;
        }

        public void setPostImgWidth(float postImgWidth) {
            this.postImgWidth = postImgWidth;
        }

        public void setPostImgHeight(float postImgHeight) {
            this.postImgHeight = postImgHeight;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        /**
         * Declared after the setters; Java lets any member use a field regardless of where it
         * appears in the class body.
         */
        private String description;


        public String getPostId() {
            return postId;
        }

        public String getUid() {
            return uid;
        }

        public String getUAvatar() {
            return uAvatar;
        }

        public String getUNickName() {
            return uNickName;
        }

        public String getPostImg() {
            return postImg;
        }

        public float getPostImgWidth() {
            return postImgWidth;
        }

        public float getPostImgHeight() {
            return postImgHeight;
        }


        public String getDescription() {
            return description;
        }

    }

    /**
     * Video payload with owner fields, video and cover URLs, float width and height, a duration
     * kept as a String, and the post text in vpText. It is distinct from PostData.VideoPostEntity,
     * which stores int sizes under different field names.
     */
    public static class VideoPostEntity implements Serializable {

        private String vpId;
        private String uid;
        private String uAvatar;
        private String uNickName;
        private String videoUrl;
        private String videoCoverImg;
        private float videoWidth;
        private float videoHeight;
        /**
         * Duration is kept as text, so callers must parse it before doing arithmetic.
         */
        private String videoDuration;
        private String vpText;

        public void setVpId(String vpId) {
            this.vpId = vpId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUAvatar(String uAvatar) {
            this.uAvatar = uAvatar;
        }

        public void setUNickName(String uNickName) {
            this.uNickName = uNickName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoCoverImg(String videoCoverImg) {
            this.videoCoverImg = videoCoverImg;
        }

        public void setVideoWidth(float videoWidth) {
            this.videoWidth = videoWidth;
        }

        public void setVideoHeight(float videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVpText(String vpText) {
            this.vpText = vpText;
        }

        public String getVpId() {
            return vpId;
        }

        public String getUid() {
            return uid;
        }

        public String getUAvatar() {
            return uAvatar;
        }

        public String getUNickName() {
            return uNickName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }

        public float getVideoWidth() {
            return videoWidth;
        }

        public float getVideoHeight() {
            return videoHeight;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getVpText() {
            return vpText;
        }
    }
}
