// Stand-in for DanmakuFlameMaster's DanmakuGlobalConfig: the drawing style every danmaku view uses.
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {
    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    /** 0 none, 1 shadow, 2 stroke (outline in the shadow colour). */
    public int danmakuStyle;
    public float styleSize;

    /** The style and its size (the shadow radius or the stroke width, in px). */
    public DanmakuGlobalConfig setDanmakuStyle(int style, float size) {
        danmakuStyle = style;
        styleSize = size;
        return this;
    }
}
