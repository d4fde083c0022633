/*
 * Wraps a list of MusicCategory items and is Serializable; the list stays null until setList is
 * called.
 */
package cc.zenrirex.app.model.video;

import java.io.Serializable;
import java.util.List;

public class MusicCategoryRespone implements Serializable {
    private List<MusicCategory> list;

    public List<MusicCategory> getList() {
        return list;
    }

    public void setList(List<MusicCategory> list) {
        this.list = list;
    }
}
