/*
 * Pairs seven point group constants with strings equal to their lowercase names. Unlike the
 * sibling enums, the field is final and the accessor is value(), not getType().
 */
package cc.zenrirex.app.enim;

public enum MessagePointGroup {

    POINT_GROUP_COMMENT("point_group_comment"),
    POINT_GROUP_COMMENT_REPLY_U("point_group_comment_reply_u"),
    POINT_GROUP_COMMENT_COPY_MASTER("point_group_comment_copy_master"),
    POINT_GROUP_LIKE("point_group_like"),
    POINT_GROUP_COMMENT_AT("point_group_comment_at"),
    POINT_GROUP_BODY_AT("point_group_body_at"),
    POINT_GROUP_DISCOVERY_BODY_AT("point_group_discovery_body_at")
    ;
    public final String value;

    MessagePointGroup(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
