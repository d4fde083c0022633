package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class MissionDetailsBean implements Serializable {
    private String description;
    private long endTime;
    private int groupId;
    private int id;
    private List<ResultsBean> results;
    private int status;
    private String url;

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
