package cc.zenrirex.app.fragments.home;

/**
 * Posted when the user likes (favor) or unlikes an item shown from the square; type 0 is a post,
 * 1 an album, 2 a video.
 */
public class FavorEvent {
    private boolean favor;
    private int position;
    private int type;

    public FavorEvent(boolean favor, int position, int type) {
        this.favor = favor;
        this.position = position;
        this.type = type;
    }

    public boolean isFavor() {
        return favor;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
