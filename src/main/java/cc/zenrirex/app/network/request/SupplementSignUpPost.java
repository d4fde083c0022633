package cc.zenrirex.app.network.request;

/**
 * Body of the make-up sign-in request; type 0 comes from the make-up dialog, 1 from the video.
 */
public class SupplementSignUpPost {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
