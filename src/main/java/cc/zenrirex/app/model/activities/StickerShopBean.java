package cc.zenrirex.app.model.activities;

import java.io.Serializable;

public class StickerShopBean implements Serializable {
    private String categoryId;
    private String categoryName;

    public StickerShopBean(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
