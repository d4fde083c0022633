package cc.zenrirex.app.ui.camera.edit.movie.Scrollable;

import cc.zenrirex.app.views.ScrollableLayout;

/**
 * How long the idle close-up animation of a ScrollableLayout runs, from its current scroll y to
 * the target y.
 */
public interface CloseUpIdleAnimationTime {
    long getIdleAnimationTime(ScrollableLayout layout, int currentY, int targetY, int maxY);
}
