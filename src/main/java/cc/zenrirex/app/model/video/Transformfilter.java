/*
 * Holds two ints, type and move, both 0 until set, with no other behavior.
 */
package cc.zenrirex.app.model.video;

public class Transformfilter {
    private int type;
    private int move;

    public int getMove() {
        return move;
    }

    public int getType() {
        return type;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public void setType(int type) {
        this.type = type;
    }
}
