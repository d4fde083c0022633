/*
 * Pairs one footprintId with a list of RelatedFootPrint entries. Nothing checks that the id
 * matches any entry's own footprintId, and the list is kept as passed in.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class RelatedFootPrints implements Serializable {
    private String footprintId;
    private List<RelatedFootPrint> footprints;

    public String getFootprintId() {
        return this.footprintId;
    }

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }
}
