/*
 * Carries the data for one work: ids for the work, cover, place, city, region and scene, CName and
 * EName text variants, string coordinates, a year string, and two nested lists of people and
 * images. Getters hand back the stored references and setters replace them, so the lists are
 * shared with whoever set or read them. Java serialization walks the whole object graph, so
 * writing one entity also writes every element in both lists.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with the nested PersonNamesEntity and ImgsEntity. Every field starts null, and
 * nothing here validates or links them.
 */
public class WorkPagerEntity implements Serializable{
    /**
     * coverImgUrl and coverSmallImgUrl are independent; nothing here derives one from the other or
     * ties either to coverImgId.
     */
    private String coverImgUrl;
    private String coverSmallImgUrl;
    private String coverImgId;
    private String description;
    /**
     * imgIds is one String, not a list; nothing here parses it or keeps it in step with the imgs
     * list or coverImgId.
     */
    private String imgIds;
    /**
     * The id fields are plain strings with no cross-check against the matching name fields.
     */
    private String workId;
    private String placeId;
    private String cityId;
    private String regionId;
    private String title;
    private String sceneId;
    private String address;
    /**
     * lat and lng stay as text with no numeric parse or range check, so code converting them must
     * handle malformed or empty values.
     */
    private String lat;
    private String lng;
    private String cityCName;
    private String placeCName;
    private String workCName;
    private String regionCName;
    private String cityEName;
    private String placeEName;
    /**
     * addressEnglish does not follow the EName suffix used by the other paired fields, and address
     * has no CName counterpart.
     */
    private String addressEnglish;
    private String workEName;
    private String regionEName;
    /**
     * workYear is a free-form string, so no date format is imposed.
     */
    private String workYear;
    /**
     * Both lists default to null rather than empty, so iterate only after a null check.
     */
    private List<PersonNamesEntity> personNames;
    private List<ImgsEntity> imgs;

    public String getAddress() {
        return address;
    }

    public String getAddressEnglish() {
        return addressEnglish;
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

    public String getDescription() {
        return description;
    }

    public String getImgIds() {
        return imgIds;
    }

    /**
     * Returns the live list; adding or removing through it changes this entity.
     */
    public List<ImgsEntity> getImgs() {
        return imgs;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Hands back the live list just as getImgs does for images, so edits through it change this
     * entity.
     */
    public List<PersonNamesEntity> getPersonNames() {
        return personNames;
    }

    public String getPlaceCName() {
        return placeCName;
    }

    public String getPlaceEName() {
        return placeEName;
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

    public String getSceneId() {
        return sceneId;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkCName() {
        return workCName;
    }

    public String getWorkEName() {
        return workEName;
    }

    public String getWorkId() {
        return workId;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressEnglish(String addressEnglish) {
        this.addressEnglish = addressEnglish;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    /**
     * Keeps the caller's list instance; null is accepted and clears the images.
     */
    public void setImgs(List<ImgsEntity> imgs) {
        this.imgs = imgs;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Also stores the list by reference, with no copying or element check.
     */
    public void setPersonNames(List<PersonNamesEntity> personNames) {
        this.personNames = personNames;
    }

    public void setPlaceCName(String placeCName) {
        this.placeCName = placeCName;
    }

    public void setPlaceEName(String placeEName) {
        this.placeEName = placeEName;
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

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkCName(String workCName) {
        this.workCName = workCName;
    }

    public void setWorkEName(String workEName) {
        this.workEName = workEName;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    /**
     * Serializable like the outer class, so a list holding these is written out with the whole
     * entity.
     */
    public static class PersonNamesEntity implements Serializable {
        /**
         * The three name strings are independent; nothing combines them into one display name or
         * requires any to be set.
         */
        private String eName;
        private String lName;
        private String cName;
        private String personId;

        /**
         * Accessors capitalise the field's first letter, as getCName for cName, so tools that
         * derive property names from getters may see CName rather than cName.
         */
        public String getCName() {
            return cName;
        }

        public String getEName() {
            return eName;
        }

        public String getLName() {
            return lName;
        }

        public String getPersonId() {
            return personId;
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
     * Serializable as well. year is a free string like workYear, and every field may be null.
     */
    public static class ImgsEntity implements Serializable {
        /**
         * description and title share names with outer fields but are set separately, so an image
         * can carry text different from its work.
         */
        private String description;
        /**
         * imgUrl and imgSmallUrl mirror the outer cover URL pair; neither is derived from the
         * other.
         */
        private String imgUrl;
        private String imgSmallUrl;
        /**
         * imgId is not checked against the outer imgIds string.
         */
        private String imgId;
        private String year;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getImgId() {
            return imgId;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getYear() {
            return year;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores year as given; null and empty strings are both accepted.
         */
        public void setYear(String year) {
            this.year = year;
        }
    }
}
