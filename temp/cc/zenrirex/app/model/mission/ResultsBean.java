package cc.zenrirex.app.model.mission;

/** TEMP stand-in for the data helper's ResultsBean (members used by widgets). */
public class ResultsBean {
    private String coverUrl;
    private int number;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getNumber() {
        return number;
    }
}
