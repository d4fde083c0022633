package cc.zenrirex.app.model.spine;

import java.io.Serializable;

public class Sku implements Serializable {
    private String name;
    private String slot;

    public String getName() {
        return name;
    }

    public String getSlot() {
        return slot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }
}
