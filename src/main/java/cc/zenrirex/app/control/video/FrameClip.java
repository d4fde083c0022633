package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.MediaClip;

/**
 * A decoration on the frame track (recorder, news, times...): the id picks its drawer, location is
 * the theme folder the drawer reads its images from.
 */
public class FrameClip extends MediaClip {
    private String name;
    private String location;

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
