package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

/**
 * A person's works: the total count and the first works, passed on to the works list screen.
 */
public class WorksControlEntity implements Serializable {
    private List<WorkListEntity> list;
    private int total;

    public List<WorkListEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
