package cc.zenrirex.app.model.mission;

import java.util.List;

/** TEMP stand-in for the data helper's MissionDetailsBean (members used by widgets). */
public class MissionDetailsBean {
    private String description;
    private int status;
    private List<ResultsBean> results;
    private String url;
    private int id;

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }
}
