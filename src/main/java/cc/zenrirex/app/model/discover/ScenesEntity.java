/*
 * Describes one scene: its place names, address, phone, tips and coordinates, the region, city and
 * work it belongs to, cover image links, related people and an image list. Two nested types hold
 * the people and the images, and inside this file the nested ImgsEntity shadows the top-level
 * class of that name. Fields are set one by one through setters with no validation; coordinates
 * default to 0.0, the flag to false and everything else to null. Both nested classes implement
 * Serializable too, so people and image elements can be serialized along with a scene.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ScenesEntity implements Serializable{

    private String coverImgId;
    private String coverSmallImgUrl;
    private String coverImgUrl;
    private String cityId;
    private String regionId;
    private String regionEName;
    private String workId;
    private String workEName;
    private String workCName;
    /**
     * The city, region and work ids here are plain strings with no link to ScenePagerEntity
     * objects holding the same ids; keeping them consistent is up to whoever fills both.
     */
    private String workYear;
    private String regionCName;
    private String placeCName;
    private String placeEName;
    private String placeId;
    private String address;
    private String addressEnglish;
    /**
     * Coordinates are primitive doubles, so a scene whose coordinates were never set reads as 0.0,
     * 0.0, which cannot be told apart from a real point at those values.
     */
    private double lng;
    private double lat;
    private String phone;
    private String tips;
    private String description;
    private String cityEName;
    private String cityCName;
    /**
     * People linked to the scene; the list is null when never set.
     */
    private List<PersonNamesEntity> personNames;
    /**
     * sceneId is kept apart from placeId; neither is derived from the other.
     */
    private String sceneId;

    /**
     * imgIds is a single string rather than a list, so any split into separate ids is up to the
     * caller.
     */
    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    private String imgIds;


    /**
     * One person attached to the scene, with an id and three name strings; the accessors use
     * CName, LName and EName while the fields start with a lowercase letter.
     */
    public static class PersonNamesEntity implements Serializable{
        private String personId;
        private String cName;
        private String lName;
        private String eName;

        public String getPersonId() {
            return personId;
        }

        public String getCName() {
            return cName;
        }

        public String getLName() {
            return lName;
        }

        public String getEName() {
            return eName;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }
    }

    public String getSceneId() {
        return sceneId;
    }

    public List<PersonNamesEntity> getPersonNames() {
        return personNames;
    }

    public void setPersonNames(List<PersonNamesEntity> personNames) {
        this.personNames = personNames;
    }



    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }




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

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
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

    public String getTips() {
        return tips;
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

    /**
     * Selection flag for the property named select, false by default and independent of every
     * other field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The image total is a string and is not computed from the imgs list or imgIds, so it can
     * disagree with them.
     */
    public String getImgTotal() {
        return imgTotal;
    }

    public void setImgTotal(String imgTotal) {
        this.imgTotal = imgTotal;
    }

    private String imgTotal;

    /**
     * Title is separate from placeCName and placeEName; setting one leaves the others as they
     * were.
     */
    private String title;

    private boolean isSelect;

    public void setSelect(boolean select) {
        isSelect = select;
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

    /**
     * Stored as given with no range check, so values outside normal latitude or longitude bounds
     * are kept.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setTips(String tips) {
        this.tips = tips;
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

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Inside this class, ImgsEntity resolves to the nested ScenesEntity.ImgsEntity, not the
     * cc.zenrirex.app.model.ImgsEntity that SceneImageResponse uses.
     */
    public List<ImgsEntity> getImgs() {
        return imgs;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through getImgs.
     */
    public void setImgs(List<ImgsEntity> imgs) {
        this.imgs = imgs;
    }

    /**
     * Declared after its accessors; null until setImgs is called.
     */
    private List<ImgsEntity> imgs;

    /**
     * One image of the scene: id, full and small links, title, description and a year, all as
     * strings with plain accessors.
     */
    public static class ImgsEntity implements Serializable {
        private String imgId;
        private String imgUrl;
        private String title;
        private String description;
        private String imgSmallUrl;
        /**
         * The year is text, so sorting images by year needs parsing and a plan for null.
         */
        private String year;

        public String getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public String getYear() {
            return year;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
