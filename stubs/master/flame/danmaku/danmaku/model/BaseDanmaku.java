// Stand-in for DanmakuFlameMaster's BaseDanmaku: one danmaku item (text, colours, size, when and how long it shows).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    /** When it enters, on the view's play clock (ms). */
    public long time;
    public String text;
    public String[] lines;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public int priority;
    public float paintWidth;
    public float paintHeight;
    public Duration duration;
    public int type;

    public void measure(IDisplayer displayer) {
        displayer.measure(this);
    }
}
