/*
 * Lists six discover scene kinds with fixed types 0 to 5. Each constant also carries an id that
 * can be changed and is shared wherever that constant is used.
 */
package cc.zenrirex.app.enim;

public enum DiscoverScenes {

    WORK(0), PERSON(1), PLACE(2), ARTICLE(3), TAG(4), SUBJECT(5);
    private String id;
    private int type;

    DiscoverScenes(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
