package cc.zenrirex.app.model;

/** TEMP (foundation): stands in for data's SplishData until it lands. */
public class SplishData implements java.io.Serializable {
    private long starttime;
    private long endtime;

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }
}
