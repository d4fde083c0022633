package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.app.control.video.template.TitleAsset;

import java.util.List;

/**
 * A title on the frame track: its lines and subtitle group live in its TitleAsset; location is the
 * theme folder its drawer reads images from, and currentId numbers the copies made for repeated
 * subtitles.
 */
public class TitleClip extends MediaClip {
    private String name;
    private String location;
    private int currentId;

    public TitleClip(TitleAsset asset) {
        super(asset);
    }

    @Override
    public TitleAsset getAsset() {
        return (TitleAsset) super.getAsset();
    }

    public String getGroup() {
        return getAsset().getGroup();
    }

    public void setGroup(String group) {
        getAsset().setGroup(group);
    }

    public void setTitle(List<String> title) {
        getAsset().setTitle(title);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCurrentId() {
        return currentId;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }
}
