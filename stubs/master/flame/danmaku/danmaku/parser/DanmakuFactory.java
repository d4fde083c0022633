// Stand-in for DanmakuFlameMaster's DanmakuFactory: new danmaku items for a screen.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuFactory {
    /** How long a scrolling danmaku crosses the screen at a duration factor of 1. */
    public static final long MIN_DANMAKU_DURATION = 3800;

    /**
     * A danmaku of the type (all are drawn scrolling right to left) for the displayer; the factor scales its
     * default duration.
     */
    public static BaseDanmaku createDanmaku(int type, IDisplayer displayer, float durationFactor) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.type = type;
        danmaku.duration = new Duration((long) (MIN_DANMAKU_DURATION * durationFactor));
        danmaku.textSize = 25 * displayer.getDensity();
        return danmaku;
    }

    /** Sets the text and its lines. */
    public static void fillText(BaseDanmaku danmaku, String text) {
        danmaku.text = text;
        danmaku.lines = text.split("\n");
    }
}
