/*
 * Carries a page of place entries: a total kept as a string and a list of nested ListEntity
 * records. Each record describes one place with its names, addresses, city and region ids and
 * names, cover image references, coordinates and comment count. Both levels are plain mutable
 * beans whose getters return exactly what was last set. CityDataDao has the same place shape with
 * typed fields, whereas here distance, persons and works are untyped Object values.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ArrivedEntity implements Serializable {
    private List<ListEntity> list;
    /**
     * total is a string and is not tied to the list's size.
     */
    private String total;

    /**
     * ListEntity is static, so it can be created without an outer ArrivedEntity, and it is
     * Serializable in its own right.
     */
    public static class ListEntity implements Serializable {
        private String address;
        private String addressEnglish;
        /**
         * cName and eName sit beside the cityCName/cityEName and regionCName/regionEName pairs.
         * Each is stored independently, and none falls back to another.
         */
        private String cName;
        private String cityCName;
        private String cityEName;
        private String cityId;
        /**
         * commentNum is text, so comparing counts needs parsing first.
         */
        private String commentNum;
        private String coverImgId;
        private String coverImgUrl;
        private String coverSmallImgUrl;
        private String description;
        /**
         * distance is declared as Object, so a value of any type may be stored. Readers must check
         * its runtime type before treating it as a number.
         */
        private Object distance;
        private String eName;
        /**
         * isFavor is kept as a string, not a boolean, and no value is checked when it is set.
         */
        private String isFavor;
        /**
         * lat and lng stay as strings here, unlike the double fields of CityDataDao. They must be
         * parsed before any numeric use, and they may be null.
         */
        private String lat;
        private String lng;
        /**
         * persons and works are also declared as Object, whereas CityDataDao types the same names
         * as lists of PersonEntity and WorksEntity.
         */
        private Object persons;
        private String placeId;
        private String regionCName;
        private String regionEName;
        private String regionId;
        private Object works;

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

        public Object getDistance() {
            return this.distance;
        }

        public String getEName() {
            return this.eName;
        }

        public String getIsFavor() {
            return this.isFavor;
        }

        public String getLat() {
            return this.lat;
        }

        public String getLng() {
            return this.lng;
        }

        public Object getPersons() {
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

        public Object getWorks() {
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

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public void setIsFavor(String isFavor) {
            this.isFavor = isFavor;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setPersons(Object persons) {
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

        public void setWorks(Object works) {
            this.works = works;
        }
    }

    public List<ListEntity> getList() {
        return this.list;
    }

    public String getTotal() {
        return this.total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
