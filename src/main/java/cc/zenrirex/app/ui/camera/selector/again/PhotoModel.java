package cc.zenrirex.app.ui.camera.selector.again;

import java.io.Serializable;

/** One local photo, by file path. */
public class PhotoModel implements Serializable {
    private final String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
