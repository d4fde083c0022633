/*
 * Hands out one lazily created panel per id. Id 0 yields a VideoTmpPanel and id 1 a
 * VideoMusicPanel; each is built once with the service's controller and then reused, and any other
 * id yields null.
 */
package cc.zenrirex.app.control.video;

public class AbstractVideoPanelLoaderService extends VContextService {
    public int panlId = 0;
    public VideoTmpPanel videoTmpPanel;
    public VideoMusicPanel videoMusicPanel;
    public AbstractVideoPanelLoaderService(VController context) {
        super(context);
    }

    /**
     * Stores the requested id in panlId before choosing, so even an unknown id such as 2 is kept
     * while null is returned.
     */
    public AbstractVideoPanel createNew(int panelId) {
        this.panlId = panelId;
        VController controller = getContext();
        if (panelId == 0) {
            if (videoTmpPanel == null) {
                videoTmpPanel = new VideoTmpPanel(controller);
            }
            return videoTmpPanel;
        } else if (panelId == 1) {
            if (videoMusicPanel == null) {
                videoMusicPanel = new VideoMusicPanel(controller);
            }
            return videoMusicPanel;
        } else {
            return null;
        }
    }

    public int getPanlId() {
        return panlId;
    }

    public void setPanlId(int panlId) {
        this.panlId = panlId;
    }

    @Override
    public void dispose() {
    }
}
