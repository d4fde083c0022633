/*
 * Describes one place in full: names, addresses, city and region ids and names, cover image
 * references, a comment count, an isFavor string, coordinates, a distance, and lists of related
 * persons and works. Unlike ArrivedEntity.ListEntity, the coordinates and distance are primitive
 * doubles, and persons and works are typed lists of the two nested classes. Every member is a
 * plain field with a getter and setter, so an instance holds whatever was last set.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CityDataDao implements Serializable {
    private String address;
    private String addressEnglish;
    private String cName;
    private String cityCName;
    private String cityEName;
    private String cityId;
    /**
     * cityName and regionName sit beside the cityCName/cityEName and regionCName/regionEName
     * pairs. Nothing here fills one from another, so each must be set on its own.
     */
    private String cityName;
    /**
     * commentNum is text, not a number, so it must be parsed before any arithmetic.
     */
    private String commentNum;
    private String coverImgId;
    private String coverImgUrl;
    private String coverSmallImgUrl;
    private String description;
    /**
     * distance, lat and lng are primitive doubles, so an unset value reads as 0.0 rather than null
     * and cannot be told apart from a real zero.
     */
    private double distance;
    private String eName;
    /**
     * isFavor is a string, so no boolean values are enforced.
     */
    private String isFavor;
    private double lat;
    private double lng;
    /**
     * name is separate from cName and eName and is not derived from either.
     */
    private String name;
    /**
     * persons and works stay null until set, so code that iterates them must check for null first.
     */
    private List<PersonEntity> persons;
    private String placeId;
    private String regionCName;
    private String regionEName;
    private String regionId;
    private String regionName;
    private List<WorksEntity> works;

    /**
     * Holds one related person as an id and three name strings. The class is static, so it needs
     * no outer CityDataDao to exist.
     */
    public static class PersonEntity implements Serializable {
        private String cName;
        private String eName;
        private String lName;
        /**
         * PersonEntity defines no equals or hashCode, so list contains and remove match entries by
         * reference, not by personId.
         */
        private String personId;

        public String getCName() {
            return this.cName;
        }

        public String getEName() {
            return this.eName;
        }

        public String getLName() {
            return this.lName;
        }

        public String getPersonId() {
            return this.personId;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }
    }

    /**
     * Has the same shape as PersonEntity but is keyed by workId. The two are separate types, so a
     * list of one cannot hold the other.
     */
    public static class WorksEntity implements Serializable {
        private String cName;
        private String eName;
        private String lName;
        /**
         * Identity here is also by reference, because no equals compares workId.
         */
        private String workId;

        public String getCName() {
            return this.cName;
        }

        public String getEName() {
            return this.eName;
        }

        public String getLName() {
            return this.lName;
        }

        public String getWorkId() {
            return this.workId;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getAddressEnglish() {
        return this.addressEnglish;
    }

    public String getCName() {
        return this.cName;
    }

    public String getCityCName() {
        return this.cityCName;
    }

    public String getCityEName() {
        return this.cityEName;
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCommentNum() {
        return this.commentNum;
    }

    public String getCoverImgId() {
        return this.coverImgId;
    }

    public String getCoverImgUrl() {
        return this.coverImgUrl;
    }

    public String getCoverSmallImgUrl() {
        return this.coverSmallImgUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public double getDistance() {
        return this.distance;
    }

    public String getEName() {
        return this.eName;
    }

    public String getIsFavor() {
        return this.isFavor;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getName() {
        return this.name;
    }

    public List<PersonEntity> getPersons() {
        return this.persons;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public String getRegionCName() {
        return this.regionCName;
    }

    public String getRegionEName() {
        return this.regionEName;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public List<WorksEntity> getWorks() {
        return this.works;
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

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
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

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the value as given, with no check on its unit or sign.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    /**
     * lat and lng have no range check, so any double, NaN included, is accepted.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersons(List<PersonEntity> persons) {
        this.persons = persons;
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

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setWorks(List<WorksEntity> works) {
        this.works = works;
    }
}
