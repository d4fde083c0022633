/*
 * Wraps one list of RelatedFootPrint entries, the same shape as TagDetails but without a toString
 * override.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {
    private List<RelatedFootPrint> footprints;

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }
}
