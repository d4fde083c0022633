/*
 * Groups a discover page: a list of entries, one city summary in city2Dto, one place summary in
 * placeListDto, and a total kept as text. Each entry carries a DiscoverTag that starts as a fresh
 * instance and an isSetTag flag that starts false. The class never sets the flag itself, so code
 * that fills in the tag must also set the flag. Every nested class is static and Serializable,
 * because Java serialization of a DiscoverMain fails with NotSerializableException if any object
 * reachable through its fields is not serializable.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverMain implements Serializable {

    /**
     * total is a String: Integer.parseInt turns "12" into 12 but throws NumberFormatException for
     * null or non-numeric text.
     */
    private String total;

    /**
     * The list elements are DiscoverMain.ListEntity, not DiscoverList.ListEntity.
     */
    private List<ListEntity> list;

    private City2DtoEntity city2Dto;

    /**
     * Holds a single PlaceListDtoEntity, not a list.
     */
    private PlaceListDtoEntity placeListDto;

    public String getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public City2DtoEntity getCity2Dto() {
        return city2Dto;
    }

    public PlaceListDtoEntity getPlaceListDto() {
        return placeListDto;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setCity2Dto(City2DtoEntity city2Dto) {
        this.city2Dto = city2Dto;
    }

    public void setPlaceListDto(PlaceListDtoEntity placeListDto) {
        this.placeListDto = placeListDto;
    }

    public static class ListEntity implements Serializable {
        private String bannerId;
        private String contentId;
        private String title;
        private String subtitle;
        private String contentType;
        private String imgId;
        private String imgUrl;
        private String smallImgUrl;

        /**
         * The tag is created eagerly, so getDiscoverTag returns a non-null tag whose numbers are
         * all 0 until filled, unless setDiscoverTag(null) replaces it.
         */
        private DiscoverTag discoverTag = new DiscoverTag();
        /**
         * Defaults to false and changes only through setSetTag; nothing here ties it to the
         * contents of discoverTag.
         */
        private boolean isSetTag;

        public String getBannerId() {
            return bannerId;
        }

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getContentType() {
            return contentType;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public DiscoverTag getDiscoverTag() {
            return discoverTag;
        }

        /**
         * Getter isSetTag and setter setSetTag form a boolean JavaBeans property named setTag, so
         * bean introspection sees it under that name rather than isSetTag.
         */
        public boolean isSetTag() {
            return isSetTag;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }

        /**
         * Replacing the tag does not change isSetTag; the two are updated separately.
         */
        public void setDiscoverTag(DiscoverTag discoverTag) {
            this.discoverTag = discoverTag;
        }

        public void setSetTag(boolean isSetTag) {
            this.isSetTag = isSetTag;
        }
    }

    /**
     * Holds one city's id, two name forms and a groupHeader string; cityId is a String here,
     * unlike the int in DiscoverCity.
     */
    public static class City2DtoEntity implements Serializable {
        private String cityId;
        private String cityCName;
        private String cityEName;
        private String groupHeader;

        public String getCityId() {
            return cityId;
        }

        public String getCityCName() {
            return cityCName;
        }

        public String getCityEName() {
            return cityEName;
        }

        public String getGroupHeader() {
            return groupHeader;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityCName(String cityCName) {
            this.cityCName = cityCName;
        }

        public void setCityEName(String cityEName) {
            this.cityEName = cityEName;
        }

        public void setGroupHeader(String groupHeader) {
            this.groupHeader = groupHeader;
        }
    }

    /**
     * Holds one place's ids, names, address, coordinates, cover images, city and region, plus
     * counts and lists. All of these are stored as given, with no validation.
     */
    public static class PlaceListDtoEntity implements Serializable {
        private String placeId;
        private String address;
        private String addressEnglish;
        private String cName;
        private String eName;
        /**
         * lat and lng are Strings here, unlike the doubles in CityMapData, so arithmetic needs
         * Double.parseDouble. That call turns "31.23" into 31.23 but throws NullPointerException
         * for null and NumberFormatException for non-numeric text.
         */
        private String lat;
        private String lng;
        private String coverImgUrl;
        private String coverImgId;
        private String coverSmallImgUrl;
        private String cityId;
        private String cityCName;
        private String cityEName;
        private String regionId;
        private String regionCName;
        private String regionEName;
        /**
         * commentNum and isFavor are Strings as well, so counts and flags need parsing, and no
         * format is enforced.
         */
        private String commentNum;
        private String description;
        /**
         * distance is typed Object, so readers must check its runtime type. A value that is not
         * serializable makes serializing the whole DiscoverMain fail.
         */
        private Object distance;
        private String isFavor;
        /**
         * persons and works use List<?>, so their elements read back as Object, and nothing but
         * null can be added through these references. Their elements must be serializable for
         * serialization to succeed.
         */
        private List<?> persons;
        private List<?> works;

        public String getPlaceId() {
            return placeId;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressEnglish() {
            return addressEnglish;
        }

        public String getCName() {
            return cName;
        }

        public String getEName() {
            return eName;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCoverImgId() {
            return coverImgId;
        }

        public String getCoverSmallImgUrl() {
            return coverSmallImgUrl;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityCName() {
            return cityCName;
        }

        public String getCityEName() {
            return cityEName;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionCName() {
            return regionCName;
        }

        public String getRegionEName() {
            return regionEName;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getDescription() {
            return description;
        }

        public Object getDistance() {
            return distance;
        }

        public String getIsFavor() {
            return isFavor;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public List<?> getPersons() {
            return persons;
        }

        public List<?> getWorks() {
            return works;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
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

        public void setEName(String eName) {
            this.eName = eName;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setCoverImgId(String coverImgId) {
            this.coverImgId = coverImgId;
        }

        public void setCoverSmallImgUrl(String coverSmallImgUrl) {
            this.coverSmallImgUrl = coverSmallImgUrl;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityCName(String cityCName) {
            this.cityCName = cityCName;
        }

        public void setCityEName(String cityEName) {
            this.cityEName = cityEName;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRegionCName(String regionCName) {
            this.regionCName = regionCName;
        }

        public void setRegionEName(String regionEName) {
            this.regionEName = regionEName;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Accepts any object, including null, with no type check.
         */
        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public void setIsFavor(String isFavor) {
            this.isFavor = isFavor;
        }

        public void setPersons(List<?> persons) {
            this.persons = persons;
        }

        public void setWorks(List<?> works) {
            this.works = works;
        }
    }
}
