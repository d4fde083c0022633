// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play clock of a danmaku view, in ms.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
