/*
 * Holds a subtitle's group and text, plus an optional longer copy text. The constructor takes
 * group before text and sets only those two, so copytext stays null until setCopytext is called.
 */
package cc.zenrirex.app.model.video;

public class VideoSubtitleEdit {

    /**
     * group : 1
     * text : 时光流逝
     * copytext : 回忆像风，更像沙漏里的细沙，指缝间永远挥汗成雨，却湮没于成长时代。
     */

    private String copytext;
    private String text;
    private String group;

    public VideoSubtitleEdit(String group, String text) {
        this.text = text;
        this.group = group;
    }

    public String getCopytext() {
        return copytext;
    }

    public String getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    public void setCopytext(String copytext) {
        this.copytext = copytext;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setText(String text) {
        this.text = text;
    }
}
