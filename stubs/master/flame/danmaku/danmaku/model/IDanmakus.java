// Stand-in for DanmakuFlameMaster's IDanmakus: a set of danmaku items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {
    void addItem(BaseDanmaku item);

    int size();
}
