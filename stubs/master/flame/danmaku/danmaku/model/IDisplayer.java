// Stand-in for DanmakuFlameMaster's IDisplayer: the screen metrics danmakus are sized and drawn for.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Draws one danmaku; returns how many were drawn. */
    int draw(BaseDanmaku danmaku);

    /** Sets the danmaku's paint width and height from its text. */
    void measure(BaseDanmaku danmaku);

    void resetSlopPixel(float factor);

    void setSize(int width, int height);

    void setDensities(float density, int densityDpi, float scaledDensity);

    boolean isHardwareAccelerated();

    void setHardwareAccelerated(boolean enable);

    int getWidth();

    int getHeight();

    float getDensity();

    int getDensityDpi();

    float getScaledDensity();

    int getSlopPixel();

    float getStrokeWidth();

    int getMaximumCacheWidth();

    int getMaximumCacheHeight();
}
