package cc.zenrirex.core.draganddrop;

/** Told when a dragged row lands on another position. */
public interface CallbackItemTouch {
    void onItemMoved(int fromPosition, int toPosition);
}
