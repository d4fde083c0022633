package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

/** A footprint along a road: its id, title and address. */
public class PlaceFootprint implements Serializable {
    private String footprintId;
    private String title;
    private String address;

    public String getFootprintId() {
        return this.footprintId;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
