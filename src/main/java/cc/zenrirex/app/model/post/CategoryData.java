package cc.zenrirex.app.model.post;

import java.io.Serializable;

public class CategoryData implements Serializable {
}
