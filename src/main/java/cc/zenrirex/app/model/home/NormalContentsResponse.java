/*
 * Wraps one NormalContentsBean in a single field, read through getNormalContent and replaced
 * through setNormalContents.
 */
package cc.zenrirex.app.model.home;

public class NormalContentsResponse {

    private NormalContentsBean normalContents;


    public NormalContentsBean getNormalContent() {
        return normalContents;
    }

    public void setNormalContents(NormalContentsBean normalContents) {
        this.normalContents = normalContents;
    }

}
