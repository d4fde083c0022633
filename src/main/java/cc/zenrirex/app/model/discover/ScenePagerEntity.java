/*
 * Groups scenes under one region, city and work: it holds their ids, their CName and EName
 * variants, cover links and a work year, plus the ScenesEntity list and a selection flag. The
 * region, city and work fields sit side by side and are not checked against the scenes in the
 * list. Each accessor reads or writes one field with no side effects.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ScenePagerEntity implements Serializable {

    private String regionEName;
    private String regionId;
    private String cityEName;
    private String regionCName;
    /**
     * The scenes in this group; the list reference passed to setList is stored as is, so later
     * changes to that list show through getList.
     */
    private List<ScenesEntity> list;

    private String placeCoverImgUrl;
    private String workId;
    private String workEName;
    private String workCName;
    private String workCoverImgUrl;
    /**
     * Kept as a string, like every id here, so numeric use needs parsing.
     */
    private String workYear;

    private String cityCName;
    private String cityId;

    public String getCityCName() {
        return cityCName;
    }

    public void setCityCName(String cityCName) {
        this.cityCName = cityCName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPlaceCoverImgUrl() {
        return placeCoverImgUrl;
    }

    public void setPlaceCoverImgUrl(String placeCoverImgUrl) {
        this.placeCoverImgUrl = placeCoverImgUrl;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkEName() {
        return workEName;
    }

    public void setWorkEName(String workEName) {
        this.workEName = workEName;
    }

    public String getWorkCName() {
        return workCName;
    }

    public void setWorkCName(String workCName) {
        this.workCName = workCName;
    }

    public String getWorkCoverImgUrl() {
        return workCoverImgUrl;
    }

    public void setWorkCoverImgUrl(String workCoverImgUrl) {
        this.workCoverImgUrl = workCoverImgUrl;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getRegionEName() {
        return regionEName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getCityEName() {
        return cityEName;
    }

    public String getRegionCName() {
        return regionCName;
    }

    public List<ScenesEntity> getList() {
        return list;
    }

    public void setRegionEName(String regionEName) {
        this.regionEName = regionEName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setCityEName(String cityEName) {
        this.cityEName = cityEName;
    }

    public void setRegionCName(String regionCName) {
        this.regionCName = regionCName;
    }

    public void setList(List<ScenesEntity> list) {
        this.list = list;
    }

    /**
     * isSelect and setSelect expose the flag under the property name select; it defaults to false.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Declared after its accessors, which Java allows; being non-transient, it is kept when an
     * instance is serialized.
     */
    private boolean isSelect;
}
