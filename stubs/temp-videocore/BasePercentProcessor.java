// TEMP (filters): stands in for cc.zenrirex.camera.filters.BasePercentProcessor (a copy) until its owner brings it into the build.
package cc.zenrirex.camera.filters;

public interface BasePercentProcessor {
    /**
     * The LR filters multiply offsetX and zoom by percent here.
     */
    void applyPercent(float percent);
}
