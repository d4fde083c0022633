/*
 * Describes one footprint as shown in lists: id, image link, position, venue, title, tags, work
 * name and type, and watermark strings. CityDetails, Cluster, Folder, TagDetails, Topic and
 * RelatedFootPrints all hold lists of it. Fields are set and read through plain accessors, and
 * toString reports the tags alone.
 */
package cc.zenrirex.app.manager.discover.vo;

import cc.zenrirex.app.manager.home.vo.Tag;

import java.io.Serializable;
import java.util.List;

public class RelatedFootPrint implements Serializable {
    /**
     * distance is a string, as in Place and ClusterCover, so its format comes from whoever sets
     * it.
     */
    private String distance;
    private String footprintId;
    private String imgUrl;
    /**
     * lat and lng are unchecked strings, so a caller plotting the footprint must parse them.
     */
    private String lat;
    private String lng;
    private List<Tag> tags;
    private String title;
    private String venue;
    private String watermarkAuthor;
    private String watermarkText;
    private String watermarkWorkName;
    private String workName;
    private String workType;

    public String getDistance() {
        return this.distance;
    }

    public String getFootprintId() {
        return this.footprintId;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVenue() {
        return this.venue;
    }

    public String getWatermarkAuthor() {
        return this.watermarkAuthor;
    }

    public String getWatermarkText() {
        return this.watermarkText;
    }

    public String getWatermarkWorkName() {
        return this.watermarkWorkName;
    }

    public String getWorkName() {
        return this.workName;
    }

    public String getWorkType() {
        return this.workType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setWatermarkAuthor(String watermarkAuthor) {
        this.watermarkAuthor = watermarkAuthor;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public void setWatermarkWorkName(String watermarkWorkName) {
        this.watermarkWorkName = watermarkWorkName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    /**
     * Prints only the tags, so no id, title or other field appears, and two footprints with equal
     * tags give the same text. An unset tag list prints as RelatedFootPrint{tags=null}, because
     * string concatenation turns a null reference into "null".
     */
    @Override
    public String toString() {
        return "RelatedFootPrint{tags=" + this.tags + '}';
    }
}
