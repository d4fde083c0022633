/*
 * Groups the data for one discover view: a DiscoverCity, a list of DiscoverContainer items and a
 * list of DiscoverTopic items, all taken from the model package rather than this one.
 */
package cc.zenrirex.app.manager.discover.vo;

import cc.zenrirex.app.model.discover.DiscoverCity;
import cc.zenrirex.app.model.discover.DiscoverContainer;
import cc.zenrirex.app.model.discover.DiscoverTopic;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean implements Serializable {
    private DiscoverCity city;
    /**
     * Holds DiscoverContainer items. The setter keeps the caller's list, not a copy.
     */
    private List<DiscoverContainer> footprintFolders;
    private List<DiscoverTopic> showcases;

    public DiscoverCity getCity() {
        return this.city;
    }

    public List<DiscoverContainer> getFootprintFolders() {
        return this.footprintFolders;
    }

    public List<DiscoverTopic> getShowcases() {
        return this.showcases;
    }

    public void setCity(DiscoverCity city) {
        this.city = city;
    }

    public void setFootprintFolders(List<DiscoverContainer> footprintFolders) {
        this.footprintFolders = footprintFolders;
    }

    public void setShowcases(List<DiscoverTopic> showcases) {
        this.showcases = showcases;
    }
}
