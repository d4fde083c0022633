/*
 * Pairs a single CityMapData in place with a list of them in places; the two are independent, and
 * each stays null until its setter runs.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CityMapResponse implements Serializable{

    private CityMapData place;
    private List<CityMapData> places;

    public CityMapData getPlace() {
        return place;
    }

    public List<CityMapData> getPlaces() {
        return places;
    }

    public void setPlace(CityMapData place) {
        this.place = place;
    }

    public void setPlaces(List<CityMapData> places) {
        this.places = places;
    }
}
