/*
 * Holds the settings of one video template: identity and storage location, output size in pixels,
 * frame count, transform, a timeline tree of render nodes, a list of filter nodes, and display,
 * subtitle and scaling options. It is a plain mutable bean with no validation. Each setter stores
 * the given value or reference unchanged, so a list passed to setFilterNodeList stays shared with
 * the caller.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.DisplayType;
import cc.zenrirex.app.control.video.template.SubtitleType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.model.video.FilterNodeEntity;
import cc.zenrirex.app.model.video.TransformEntity;

import java.util.List;

public class VideoTemplate {

    /**
     * Leaves every field at its declared default: id, name, location and the object fields stay
     * null and the numbers stay zero until set.
     */
    public VideoTemplate() {

    }

    public VideoTemplate(String id) {
        this.id = id;
    }

    private String id;
    private String name;
    private String location;
    /**
     * Width and height are plain ints with no link to each other, and both start at 0.
     */
    private int width;
    private int height;
    private long totalFrame;
    private TransformEntity transformEntity;
    /**
     * Root of the timeline; it stays null until setRenderTree is called, so readers must handle a
     * template that has none.
     */
    private TimeLineNode renderTree;
    private List<FilterNodeEntity> filterNodeList;
    /**
     * The fields from here on have non-null defaults, so a template built without setters still
     * reports BLOCKBUSTER display, shear type 0, media volume on, text off, CUSTOM subtitles and
     * CENTERCROP scaling.
     */
    private DisplayType displayType = DisplayType.BLOCKBUSTER;
    private int shearType = 0;
    private boolean useMediaVolume = true;
    private boolean useText = false;
    private SubtitleType subtitleType = SubtitleType.CUSTOM;
    private Asset.ScaleType scaleType=Asset.ScaleType.CENTERCROP;

    public DisplayType getDisplayType() {
        return displayType;
    }

    public List<FilterNodeEntity> getFilterNodeList() {
        return filterNodeList;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public TimeLineNode getRenderTree() {
        return renderTree;
    }

    public Asset.ScaleType getScaleType() {
        return scaleType;
    }

    public int getShearType() {
        return shearType;
    }

    public SubtitleType getSubtitleType() {
        return subtitleType;
    }

    public long getTotalFrame() {
        return totalFrame;
    }

    public TransformEntity getTransformEntity() {
        return transformEntity;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUseMediaVolume() {
        return useMediaVolume;
    }

    public boolean isUseText() {
        return useText;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public void setFilterNodeList(List<FilterNodeEntity> filterNodeList) {
        this.filterNodeList = filterNodeList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRenderTree(TimeLineNode renderTree) {
        this.renderTree = renderTree;
    }

    public void setScaleType(Asset.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setShearType(int shearType) {
        this.shearType = shearType;
    }

    public void setSubtitleType(SubtitleType subtitleType) {
        this.subtitleType = subtitleType;
    }

    public void setTotalFrame(long totalFrame) {
        this.totalFrame = totalFrame;
    }

    public void setTransformEntity(TransformEntity transformEntity) {
        this.transformEntity = transformEntity;
    }

    public void setUseMediaVolume(boolean useMediaVolume) {
        this.useMediaVolume = useMediaVolume;
    }

    public void setUseText(boolean useText) {
        this.useText = useText;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
