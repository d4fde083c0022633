/*
 * Serializable wrapper for a list of Fate users. The list is null until setList is called.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class FindFriendData implements Serializable {

    private List<Fate> list;

    public List<Fate> getList() {
        return list;
    }

    public void setList(List<Fate> list) {
        this.list = list;
    }

}
