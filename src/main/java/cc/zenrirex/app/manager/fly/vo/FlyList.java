/*
 * Groups a list of RelatedFootPrint entries, a single RelatedFootPrint kept apart as nextFly, and
 * a list of NearbyUser entries into one serializable holder. Each field has a plain getter and
 * setter. The getters hand back the stored references as they are, and every field stays null
 * until it is set.
 */
package cc.zenrirex.app.manager.fly.vo;

import cc.zenrirex.app.manager.discover.vo.NearbyUser;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;

import java.io.Serializable;
import java.util.List;

public class FlyList implements Serializable {
    private List<RelatedFootPrint> footprints;
    private RelatedFootPrint nextFly;
    private List<NearbyUser> users;

    public List<RelatedFootPrint> getFootprints() {
        return footprints;
    }

    public RelatedFootPrint getNextFly() {
        return nextFly;
    }

    public List<NearbyUser> getUsers() {
        return users;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }

    public void setNextFly(RelatedFootPrint nextFly) {
        this.nextFly = nextFly;
    }

    public void setUsers(List<NearbyUser> users) {
        this.users = users;
    }
}
