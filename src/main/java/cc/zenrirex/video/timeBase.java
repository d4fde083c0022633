package cc.zenrirex.video;

/**
 * A time base as num/den seconds per unit (1/90000 for video, 1/44100 for audio); for a range it
 * holds start and length.
 */
public class timeBase {
    public long num;
    public long den;

    public timeBase(long num, long den) {
        this.num = num;
        this.den = den;
    }
}
