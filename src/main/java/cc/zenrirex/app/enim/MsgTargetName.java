/*
 * Pairs each message target constant with a string that getType returns; every string but one is
 * the constant's name in lower case.
 */
package cc.zenrirex.app.enim;

public enum MsgTargetName {
    NOACTION("noaction"),
    POST("post"),
    ALBUM("album"),
    VIDEO("video"),
    WORK("work"),
    DOCUMENT("document"),
    PERSON("person"),
    PLACE("place"),
    SUBJECT("subject"),
    CAMERA("camera"),
    USER("user"),
    ACTIVITY("activity"),
    HOT_ALBUM("hot_album"),
    ALBUM_ACTIVITY("album_activity"),
    DISCOVERY_HOME_PAGE("discovery_home_page"),
    TAG("tag"),
    ACT_SUBJECT("act_subject"),
    ACT_RECOMMEND("act_recommend"),
    RECOMMEND("recommend"),
    STRATEGY("strategy"),
    VIP_PAY("vip_pay"),
    /**
     * APP_LINK is the exception: its string is applink with no underscore, so a lookup by
     * lowercased name would miss it.
     */
    APP_LINK("applink"),
    ;
    public String type;

    MsgTargetName(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
