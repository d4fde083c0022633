/*
 * Pairs a FolderCover with its list of RelatedFootPrint entries, the same shape as Cluster but
 * with a folder cover. Both fields stay null until set.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable {
    private FolderCover cover;
    private List<RelatedFootPrint> footprints;

    public FolderCover getCover() {
        return this.cover;
    }

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public void setCover(FolderCover cover) {
        this.cover = cover;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }
}
