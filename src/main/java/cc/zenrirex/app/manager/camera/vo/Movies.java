/*
 * Carries the subtitles list of a movie reply. The getter returns the stored list itself, or null
 * until one is set.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

public class Movies implements Serializable {
    private List<Movie> subtitles;

    public List<Movie> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<Movie> subtitles) {
        this.subtitles = subtitles;
    }
}
