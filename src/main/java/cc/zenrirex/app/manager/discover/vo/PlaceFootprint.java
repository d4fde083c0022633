package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class PlaceFootprint implements Serializable {
    private String address;
    private String footprintId;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getFootprintId() {
        return footprintId;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
