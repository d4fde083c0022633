/*
 * Serializable wrapper around one list of AtMsg entries, exposed through a plain getter and
 * setter.
 */
package cc.zenrirex.app.model.message;

import java.io.Serializable;
import java.util.List;

public class AtMsgData implements Serializable {

    private List<AtMsg> list;

    public List<AtMsg> getList() {
        return list;
    }

    public void setList(List<AtMsg> list) {
        this.list = list;
    }
}
