/*
 * Pairs each of 24 constants with a string equal to its name in lower case, so
 * name().toLowerCase() and getType() agree for every constant.
 */
package cc.zenrirex.app.enim;

public enum MessagePoint {
    POST_COMMENT_REPLY("post_comment_reply"),
    POST_AT_COMMENT("post_at_comment"),
    POST_COMMENT_COPY_TO_MASTER("post_comment_copy_to_master"),
    ALBUM_COMMENT_REPLY("album_comment_reply"),
    ALBUM_AT_COMMENT("album_at_comment"),
    ALBUM_COMMENT_COPY_TO_MASTER("album_comment_copy_to_master"),
    VIDEO_COMMENT_REPLY("video_comment_reply"),
    VIDEO_AT_COMMENT("video_at_comment"),
    VIDEO_COMMENT_COPY_TO_MASTER("video_comment_copy_to_master"),
    DISCOVERY_AT_COMMENT("discovery_at_comment"),
    POST_COMMENT("post_comment"),
    POST_LIKE("post_like"),
    POST_AT("post_at"),
    ALBUM_COMMENT("album_comment"),
    ALBUM_LIKE("album_like"),
    VIDEO_COMMENT("video_comment"),
    VIDEO_AT("video_at"),
    VIDEO_LIKE("video_like"),
    DISCOVERY_COMMENT_REPLY("discovery_comment_reply"),
    DISCOVERY_AT_BODY("discovery_at_body"),
    FOLLOWER("follower"),
    IM("im"),
    NOTICE("notice"),
    NOTICE_ALL("notice_all")
    ;
    /**
     * Public and not final, so a reassignment anywhere changes what getType returns for that
     * constant across the whole process.
     */
    public String type;

    MessagePoint(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
