/*
 * Carries the stickers list of a sticker reply as WaterItem entries. The getter returns the stored
 * list itself, not a copy.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

public class Sticks implements Serializable {


    private List<WaterItem> stickers;

    public List<WaterItem> getStickers() {
        return stickers;
    }

    public void setStickers(List<WaterItem> stickers) {
        this.stickers = stickers;
    }
}
