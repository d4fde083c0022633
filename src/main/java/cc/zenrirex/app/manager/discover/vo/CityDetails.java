/*
 * Holds one city's result as a plain serializable bean: a cover plus two lists, footprints and
 * places, each reached only through its getter and setter.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;
import java.util.List;

public class CityDetails implements Serializable {
    private CityCover cover;
    /**
     * The setters keep the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private List<RelatedFootPrint> footprints;
    private List<CityPlaces> places;

    public CityCover getCover() {
        return this.cover;
    }

    public List<RelatedFootPrint> getFootprints() {
        return this.footprints;
    }

    public List<CityPlaces> getPlaces() {
        return this.places;
    }

    public void setCover(CityCover cover) {
        this.cover = cover;
    }

    public void setFootprints(List<RelatedFootPrint> footprints) {
        this.footprints = footprints;
    }

    public void setPlaces(List<CityPlaces> places) {
        this.places = places;
    }
}
