package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class StickerShopBean implements Serializable {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
