/*
 * Names four card kinds, each paired with a lowercase string that getType returns unchanged.
 */
package cc.zenrirex.app.enim;

public enum CardType {

    POST("post"),
    NEARBY("nearby"),
    FOOTPRINT("footprint"),
    PLACE("place")
    ;
    public String type;

    CardType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
