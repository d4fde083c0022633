/*
 * Share kinds, each with a numeric code from getType: 1 to 10, then 16 to 27 written in hex, with
 * no constant using 11 to 15.
 */
package cc.zenrirex.app.model.share;

public enum EShareType {
    ACTIVITY(1), WEB(2), ALBUM(3), POST(4), NEW_POST(5), ROAD(6), FOOTPRINT(7),
    INVITE(8), ACTIVITY_POST(9), ACTIVITY_ALBUM_POST(10),
    USER_CARD(0x10), VIDEO(0x11), VIDEO_POST(0x12),ACTIVITY_RECOMMEND_SUBJECT(19),USER_ALBUM(20),TAG(0x15),IMAGE(0x16),
    DISCOVER_PLACE(0x17), DISCOVER_PERSON(0x18), DISCOVER_WORKS(0x19), DISCOVER_DOCUMENT(0x1a), DISCOVER_SUBJECT(0x1b);

    /**
     * ShareData parcels ordinal(), not this code, so reordering constants changes which kind a
     * stored parcel reads back as.
     */
    private int type;
    private EShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
