/*
 * Timeline clip that only stores a lyrics object with its name and file path through plain getters
 * and setters.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.app.lrc.LRC;

public class LrcClip extends MediaClip {
    private String name;
    private String file;
    public LRC lrc;

    public String getFile() {
        return file;
    }

    public LRC getLrc() {
        return lrc;
    }

    public String getName() {
        return name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLrc(LRC lrc) {
        this.lrc = lrc;
    }

    public void setName(String name) {
        this.name = name;
    }

}
