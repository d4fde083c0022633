/*
 * Holds one place record as plain mutable properties: names in two forms for the place, its city
 * and its region, address text, coordinates, image and media links, and a summary. Every field
 * starts null or zero and changes only through its setter, with no validation or cross-field
 * checks, so any mix of values can be stored. No serialVersionUID is declared, so Java
 * serialization derives one from the class shape, and adding, removing or retyping a field makes
 * earlier serialized copies unreadable.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class CityMapData implements Serializable {

    private String address;
    private String addressEnglish;
    private String cName;
    private String cityCName;
    private String cityEName;
    private String cityId;
    private String coverImgId;
    private String coverImgUrl;
    private String coverSmallImgUrl;
    private String eName;
    /**
     * imgIds is one String, not a list, so any splitting into separate ids happens outside this
     * class.
     */
    private String imgIds;
    /**
     * imgs is typed Object, so any value fits here and readers must check its runtime type before
     * casting. A value that is not serializable makes Java serialization of the whole record fail
     * with NotSerializableException.
     */
    private Object imgs;
    /**
     * lat and lng are primitives that default to 0.0, so a record whose coordinates were never set
     * cannot be told apart from one at latitude 0, longitude 0.
     */
    private double lat;
    private double lng;
    private String placeId;
    private String regionCName;
    private String regionEName;
    private String regionId;
    private String summary;
    /**
     * tags follows the same rule as imgs: it is untyped, so callers must cast it, and it must hold
     * a serializable value for the record to serialize.
     */
    private Object tags;
    private String ticketUrl;
    private String videoUrl;

    public String getAddress() {
        return address;
    }

    public String getAddressEnglish() {
        return addressEnglish;
    }

    public String getCName() {
        return cName;
    }

    public String getCityCName() {
        return cityCName;
    }

    public String getCityEName() {
        return cityEName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCoverImgId() {
        return coverImgId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCoverSmallImgUrl() {
        return coverSmallImgUrl;
    }

    public String getEName() {
        return eName;
    }

    public String getImgIds() {
        return imgIds;
    }

    public Object getImgs() {
        return imgs;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getRegionCName() {
        return regionCName;
    }

    public String getRegionEName() {
        return regionEName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSummary() {
        return summary;
    }

    public Object getTags() {
        return tags;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressEnglish(String addressEnglish) {
        this.addressEnglish = addressEnglish;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCityCName(String cityCName) {
        this.cityCName = cityCName;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCoverImgId(String coverImgId) {
        this.coverImgId = coverImgId;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCoverSmallImgUrl(String coverSmallImgUrl) {
        this.coverSmallImgUrl = coverSmallImgUrl;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public void setImgs(Object imgs) {
        this.imgs = imgs;
    }

    /**
     * No range check is made, so a latitude of 200.0 is stored as given.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setRegionCName(String regionCName) {
        this.regionCName = regionCName;
    }

    public void setRegionEName(String regionEName) {
        this.regionEName = regionEName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
