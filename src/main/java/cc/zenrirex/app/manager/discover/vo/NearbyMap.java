/*
 * Bundles three lists for a nearby map: barrage strings, NearbyFootprint entries and NearbyUser
 * entries. Each is held as the caller's own list.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class NearbyMap implements Serializable {
    private List<String> barrages;
    /**
     * Named footprintClusters, but its items are NearbyFootprint, not Cluster.
     */
    private List<NearbyFootprint> footprintClusters;
    private List<NearbyUser> users;

    public List<String> getBarrages() {
        return this.barrages;
    }

    public List<NearbyFootprint> getFootprintClusters() {
        return this.footprintClusters;
    }

    public List<NearbyUser> getUsers() {
        return this.users;
    }

    public void setBarrages(List<String> barrages) {
        this.barrages = barrages;
    }

    public void setFootprintClusters(List<NearbyFootprint> footprintClusters) {
        this.footprintClusters = footprintClusters;
    }

    public void setUsers(List<NearbyUser> users) {
        this.users = users;
    }
}
