/*
 * Describes one city entry with two names, an id and a group header. Identity rests on cityId
 * alone, so lists and hash-based collections treat entries with the same id as equal.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class AbroadEntity implements Serializable {
    private String cityCName;
    private String cityEName;
    private String cityId;
    private String groupHeader;

    /**
     * Two entries are equal when both cityIds are null or the two ids are equal, whatever their
     * names or headers. Any argument that is not an AbroadEntity falls back to Object's reference
     * equality.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof AbroadEntity ? (getCityId() == null ? ((AbroadEntity) obj).getCityId() == null : getCityId().equals(((AbroadEntity) obj).getCityId())) : super.equals(obj);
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

    public String getGroupHeader() {
        return this.groupHeader;
    }

    /**
     * Hashes only cityId, using 0 when it is null, so entries that are equal always share a hash
     * code.
     */
    public int hashCode() {
        return this.cityId != null ? this.cityId.hashCode() : 0;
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

    public void setGroupHeader(String groupHeader) {
        this.groupHeader = groupHeader;
    }
}
