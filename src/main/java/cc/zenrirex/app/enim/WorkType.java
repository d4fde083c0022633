/*
 * Pairs each work kind with a lowercase string from getType; MOSIC carries music, so its name and
 * string differ.
 */
package cc.zenrirex.app.enim;

public enum WorkType {
    MOVIE("movie"),
    TV("tv"),
    MOSIC("music"),
    COMIC("comic"),
    ART("art"),
    LITERATURE("literature"),
    OTHER("other"),
    CHARACTER("character")
    ;
    public String type;
    WorkType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
