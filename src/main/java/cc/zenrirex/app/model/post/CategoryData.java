package cc.zenrirex.app.model.post;

import java.io.Serializable;
import java.util.List;

/**
 * One page of posts in a selection or weekly list.
 */
public class CategoryData implements Serializable {
    private List<PostEntity> list;

    public List<PostEntity> getList() {
        return list;
    }
}
