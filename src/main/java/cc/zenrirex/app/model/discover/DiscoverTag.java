/*
 * Holds display values for one discover entry: an int item height, a float text size and two float
 * alpha values, all 0 until set. DiscoverMain.ListEntity keeps one of these, so this class must
 * stay Serializable for that entry to serialize.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverTag implements Serializable {

    private int item_height;
    private float text_size;
    private float title_alpha;
    private float mark_alpha;

    public int getItem_height() {
        return item_height;
    }

    public float getText_size() {
        return text_size;
    }

    public float getTitle_alpha() {
        return title_alpha;
    }

    public float getMark_alpha() {
        return mark_alpha;
    }

    public void setItem_height(int item_height) {
        this.item_height = item_height;
    }

    public void setText_size(float text_size) {
        this.text_size = text_size;
    }

    public void setTitle_alpha(float title_alpha) {
        this.title_alpha = title_alpha;
    }

    public void setMark_alpha(float mark_alpha) {
        this.mark_alpha = mark_alpha;
    }
}
