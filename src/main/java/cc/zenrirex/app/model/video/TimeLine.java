/*
 * Holds protected start and end times as longs, plus a nested enum of time kinds.
 */
package cc.zenrirex.app.model.video;

public class TimeLine {
    protected long startTime;
    protected long endTime;

    enum TimeType {
        Normal,
        sequenceCut,
        crossCut,
        sequenceCutWithSkip,
        crossCutWithSkip
    }
}
