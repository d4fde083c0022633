/*
 * Idle-animation timing that ignores the layout and every position and always returns the fixed
 * duration given to the constructor, which getDuration also returns.
 */
package cc.zenrirex.app.ui.camera.edit.movie.Scrollable;

import cc.zenrirex.app.views.ScrollableLayout;

public class SimpleCloseUpIdleAnimationTime implements CloseUpIdleAnimationTime {
    private final long duration;

    public SimpleCloseUpIdleAnimationTime(long duration) {
        this.duration = duration;
    }

    @Override
    public long getIdleAnimationTime(ScrollableLayout layout, int currentY, int targetY, int maxY) {
        return this.duration;
    }

    public long getDuration() {
        return this.duration;
    }

}
