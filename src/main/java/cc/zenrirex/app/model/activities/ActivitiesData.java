/*
 * Holds two lists of EventEntity, joins and results, in a plain serializable holder with getters
 * and setters, and nothing here links the two lists.
 */
package cc.zenrirex.app.model.activities;

import java.io.Serializable;
import java.util.List;

public class ActivitiesData implements Serializable {
    private List<EventEntity> joins;

    private List<EventEntity> results;

    public List<EventEntity> getJoins() {
        return this.joins;
    }

    public List<EventEntity> getResults() {
        return this.results;
    }

    public void setJoins(List<EventEntity> joins) {
        this.joins = joins;
    }

    public void setResults(List<EventEntity> results) {
        this.results = results;
    }
}
