/*
 * Carries the strings shown on a folder's cover: an image link, country names, work names, and the
 * work type and subtype.
 */
package cc.zenrirex.app.manager.discover.vo;

import java.io.Serializable;

public class FolderCover implements Serializable {
    /**
     * Country and work names each come as a CName and EName pair. The members of a pair are set
     * separately, so one may be filled while the other is null.
     */
    private String countryCName;
    private String countryEName;
    private String imgUrl;
    private String workCName;
    private String workEName;
    /**
     * workSubType and workType are free strings. No check ties the subtype to the type, so
     * whatever pairing the caller sets is stored.
     */
    private String workSubType;
    private String workType;

    public String getCountryCName() {
        return this.countryCName;
    }

    public String getCountryEName() {
        return this.countryEName;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getWorkCName() {
        return this.workCName;
    }

    public String getWorkEName() {
        return this.workEName;
    }

    public String getWorkSubType() {
        return this.workSubType;
    }

    public String getWorkType() {
        return this.workType;
    }

    public void setCountryCName(String countryCName) {
        this.countryCName = countryCName;
    }

    public void setCountryEName(String countryEName) {
        this.countryEName = countryEName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWorkCName(String workCName) {
        this.workCName = workCName;
    }

    public void setWorkEName(String workEName) {
        this.workEName = workEName;
    }

    public void setWorkSubType(String workSubType) {
        this.workSubType = workSubType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
