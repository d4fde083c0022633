/*
 * Pairs a video and an audio timeBase, both starting at 0 over 30; reset writes those values back
 * in place.
 */
package cc.zenrirex.video;

public class TimeRange {

    timeBase videoRange;
    timeBase audioRange;

    public TimeRange() {

        videoRange = new timeBase(0, 30);
        audioRange = new timeBase(0, 30);

    }

    public void reset() {
        videoRange.num = 0;
        videoRange.den = 30;
        audioRange.num = 0;
        audioRange.den = 30;
    }
}
