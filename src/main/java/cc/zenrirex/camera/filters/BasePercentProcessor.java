/*
 * Lets a filter be driven by one progress value through applyPercent.
 */
package cc.zenrirex.camera.filters;

public interface BasePercentProcessor {
    void applyPercent(float percent);
}
