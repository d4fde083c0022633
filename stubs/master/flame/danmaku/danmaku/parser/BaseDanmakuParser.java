// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns a data source into danmakus for a view's clock and screen.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> dataSource;
    protected DanmakuTimer timer;
    protected IDisplayer displayer;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        dataSource = source;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        this.timer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }

    /** The parsed danmakus (parsed once). */
    public IDanmakus getDanmakus() {
        if (danmakus == null) danmakus = parse();
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
