/*
 * Serializable holder for a list of dress ids, kept as boxed Integers that may be null.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

public class DressedBody implements Serializable {

    private List<Integer> dressIds;

    public List<Integer> getDressIds() {
        return dressIds;
    }

    public void setDressIds(List<Integer> dressIds) {
        this.dressIds = dressIds;
    }
}
