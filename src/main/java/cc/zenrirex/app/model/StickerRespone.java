/*
 * Wraps a list of stickers; the field is named list while its accessors use the name stickers and
 * pass the same reference in and out.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class StickerRespone implements Serializable {

    private List<StickerEntity> list;

    public List<StickerEntity> getStickers() {
        return list;
    }

    public void setStickers(List<StickerEntity> stickers) {
        this.list = stickers;
    }
}
