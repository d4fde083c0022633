/*
 * Holds the data of a title clip (its text, a group and a list of title strings) and marks itself
 * as a title asset when constructed.
 */
package cc.zenrirex.app.control.video.template;

import java.util.List;

public class TitleAsset extends Asset {
    private String text;
    private String group;
    private List<String> title;

    public TitleAsset() {
        setAssetType(AssetType.TITTLE);
    }

    public String getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

}
