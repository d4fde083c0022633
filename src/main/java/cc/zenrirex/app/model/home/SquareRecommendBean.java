/*
 * Wraps a single NormalContentsBean reference, null until setNormalContents stores one.
 */
package cc.zenrirex.app.model.home;

public class SquareRecommendBean {

    private NormalContentsBean normalContents;

    public NormalContentsBean getNormalContents() {
        return normalContents;
    }

    public void setNormalContents(NormalContentsBean normalContents) {
        this.normalContents = normalContents;
    }
}
