// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback, which the danmaku view calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view has its danmakus and can start. */
        void prepared();

        /** The play clock moved on. */
        void updateTimer(DanmakuTimer timer);
    }
}
