/*
 * Lists four recommendation kinds, each holding the lowercase string that getType returns.
 */
package cc.zenrirex.app.enim;

public enum RecomendType{
    FOLLOW("follow"), WEIBO("weibo"), CITY("city"), PHONE("phone");
    private String type;
    private RecomendType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
}
