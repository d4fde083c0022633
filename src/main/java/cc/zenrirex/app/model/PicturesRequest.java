/*
 * Pairs an int currentId with a list of ImgsEntity items. The constructor stores the caller's list
 * reference directly, so later changes to that list show through getData.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class PicturesRequest implements Serializable {
    private int currentId;
    private List<ImgsEntity> data;

    public PicturesRequest(int currentId, List<ImgsEntity> list) {
        this.currentId = currentId;
        this.data = list;
    }

    public int getCurrentId() {
        return this.currentId;
    }

    public List<ImgsEntity> getData() {
        return this.data;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public void setData(List<ImgsEntity> data) {
        this.data = data;
    }
}
