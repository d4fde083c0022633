package cc.zenrirex.app.model.edit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place a picture being edited or published is tied to.
 */
public class Place implements Parcelable {
    private String city;
    private String district;
    private double lat;
    private double lng;

    public Place() {
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(district);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    protected Place(Parcel in) {
        city = in.readString();
        district = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
