package cc.zenrirex.app.manager.home.vo.activity;

import java.io.Serializable;
import java.util.List;

/** A page of activities. */
public class ActivityList implements Serializable {
    private List<ActivityBean> activities;

    public List<ActivityBean> getActivities() {
        return this.activities;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }
}
