package cc.zenrirex.app.model;

/** TEMP (foundation): stands in for data's MapLocation until it lands. */
public class MapLocation {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
