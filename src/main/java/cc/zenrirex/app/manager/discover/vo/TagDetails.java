/*
 * Wraps a single list of RelatedFootPrint entries.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class TagDetails implements Serializable {
    private List<RelatedFootPrint> footprints;

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }

    /**
     * Uses the list's own text, so each entry prints as its tags only, and a null list prints
     * footprints=null.
     */
    @Override
    public String toString() {
        return "TagDetails{footprints=" + this.footprints + '}';
    }
}
