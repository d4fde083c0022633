/*
 * Wraps a list of ScenePagerEntity groups with no count or paging fields; getList returns null
 * until setList is called.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ScenePagerResponse implements Serializable {

    private List<ScenePagerEntity> list;

    public List<ScenePagerEntity> getList() {
        return list;
    }

    public void setList(List<ScenePagerEntity> list) {
        this.list = list;
    }
}
