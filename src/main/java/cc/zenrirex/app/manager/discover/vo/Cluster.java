/*
 * Pairs a ClusterCover with a list of RelatedFootPrint entries. Both fields stay null until set,
 * and the getters return the stored references unchanged.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class Cluster implements Serializable {
    private ClusterCover cover;
    private List<RelatedFootPrint> footprints;

    public ClusterCover getCover() {
        return this.cover;
    }

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public void setCover(ClusterCover cover) {
        this.cover = cover;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }
}
