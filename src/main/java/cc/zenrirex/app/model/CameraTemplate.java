/*
 * Serializable description of a camera template: lists of adjustment values, sticker placements
 * and word overlays, plus one filter, one double-exposure setting and one subtitle, each held in a
 * static nested bean. Fields start null or zero, except a sticker's moveOrNot, which starts at 1,
 * and are filled through setters. Setters store the passed reference as is, so a list set here is
 * shared with the caller and later changes to it show through. No class here declares
 * serialVersionUID, so Java derives one from the class structure, and adding, removing or renaming
 * a field makes earlier serialized copies fail to load.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class CameraTemplate implements Serializable {

    /**
     * Null until set, so callers must check before iterating. Serializing also needs the runtime
     * List implementation to be Serializable, since the List type itself is not.
     */
    private List<AdjustParamListBean> adjustParamList;
    /**
     * A single double-exposure setting per template, unlike the list fields around it.
     */
    private DoubleExposedBean doubleExposed;
    private FilterBean filter;
    private List<StickerParamListBean> stickerParamList;
    private SubtitleBean subtitle;
    private List<WordParamListBean> wordParamList;

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this
     * template.
     */
    public List<AdjustParamListBean> getAdjustParamList() {
        return adjustParamList;
    }

    public DoubleExposedBean getDoubleExposed() {
        return doubleExposed;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public List<StickerParamListBean> getStickerParamList() {
        return stickerParamList;
    }

    public SubtitleBean getSubtitle() {
        return subtitle;
    }

    public List<WordParamListBean> getWordParamList() {
        return wordParamList;
    }

    public void setAdjustParamList(List<AdjustParamListBean> adjustParamList) {
        this.adjustParamList = adjustParamList;
    }

    /**
     * Passing null clears the double-exposure setting; nothing rejects it.
     */
    public void setDoubleExposed(DoubleExposedBean doubleExposed) {
        this.doubleExposed = doubleExposed;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public void setStickerParamList(List<StickerParamListBean> stickerParamList) {
        this.stickerParamList = stickerParamList;
    }

    public void setSubtitle(SubtitleBean subtitle) {
        this.subtitle = subtitle;
    }

    public void setWordParamList(List<WordParamListBean> wordParamList) {
        this.wordParamList = wordParamList;
    }

    /**
     * Static, so instances carry no reference to a CameraTemplate and can be created and
     * serialized on their own. Each nested bean implements Serializable because default
     * serialization of the outer object fails on any non-Serializable field value.
     */
    public static class AdjustParamListBean implements Serializable{

        /**
         * Plain ints with no range check; any integer set here is returned unchanged.
         */
        private int adjustId;
        private int adjustValue;

        public int getAdjustId() {
            return adjustId;
        }

        public int getAdjustValue() {
            return adjustValue;
        }

        public void setAdjustId(int adjustId) {
            this.adjustId = adjustId;
        }

        public void setAdjustValue(int adjustValue) {
            this.adjustValue = adjustValue;
        }
    }

    /**
     * Image size is held as Strings here, while the sticker bean keeps its image size as float, so
     * code reading both must parse these first.
     */
    public static class DoubleExposedBean implements Serializable{

        /**
         * The image id is a String, unlike the int ids in FilterBean and AdjustParamListBean.
         */
        private String doubleExposedImgId;
        /**
         * Two floats, material and user, stored independently; this class does not relate one to
         * the other.
         */
        private float doubleExposedMaterial;
        /**
         * An int type code kept without checking it against any set of values.
         */
        private int doubleExposedType;
        private float doubleExposedUser;
        private String imgFileName;
        private String imgHeight;
        /**
         * The URL and the file name are both kept; the class does not derive one from the other.
         */
        private String imgUrl;
        private String imgWidth;

        public String getDoubleExposedImgId() {
            return doubleExposedImgId;
        }

        public float getDoubleExposedMaterial() {
            return doubleExposedMaterial;
        }

        public int getDoubleExposedType() {
            return doubleExposedType;
        }

        public float getDoubleExposedUser() {
            return doubleExposedUser;
        }

        public String getImgFileName() {
            return imgFileName;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setDoubleExposedImgId(String doubleExposedImgId) {
            this.doubleExposedImgId = doubleExposedImgId;
        }

        public void setDoubleExposedMaterial(float doubleExposedMaterial) {
            this.doubleExposedMaterial = doubleExposedMaterial;
        }

        public void setDoubleExposedType(int doubleExposedType) {
            this.doubleExposedType = doubleExposedType;
        }

        public void setDoubleExposedUser(float doubleExposedUser) {
            this.doubleExposedUser = doubleExposedUser;
        }

        public void setImgFileName(String imgFileName) {
            this.imgFileName = imgFileName;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }
    }

    /**
     * One filter id and an int value, both 0 until set.
     */
    public static class FilterBean implements Serializable{

        private int filterId;
        private int filterValue;

        public int getFilterId() {
            return filterId;
        }

        public int getFilterValue() {
            return filterValue;
        }

        /**
         * Setting 0 cannot be told apart from never setting it, since 0 is also the default.
         */
        public void setFilterId(int filterId) {
            this.filterId = filterId;
        }

        public void setFilterValue(int filterValue) {
            this.filterValue = filterValue;
        }
    }

    /**
     * Describes one sticker's artwork and its placement through a main and an other position
     * group, each made of first, second, id, an angle and a percent value.
     */
    public static class StickerParamListBean implements Serializable{

        private String iconFileName;
        /**
         * Icon size is held as Strings while the image size below is float, so the two pairs need
         * different handling.
         */
        private String iconHeight;
        private String iconWidth;
        private String imgFileName;
        private float imgHeight;
        private float imgWidth;
        private String isNew;
        private float mainPositionAngle;
        private int mainPositionFirst;
        private int mainPositionId;
        private float mainPositionPrecent;
        private int mainPositionSecond;
        /**
         * The only field in this bean with a non-zero initial value: 1 unless setMoveOrNot changes
         * it, while every other number starts at 0.
         */
        private int moveOrNot = 1;
        private float otherPositionAngle;
        private int otherPositionFirst;
        private int otherPositionId;
        private float otherPositionPrecent;
        private int otherPositionSecond;
        /**
         * A long, unlike the int position ids, so it can hold ids beyond the int range.
         */
        private long stickerId;
        /**
         * Text fields, including isNew, stay null when absent rather than defaulting to empty
         * text.
         */
        private String tagName;
        private String title;
        private String titleEN;

        public String getIconFileName() {
            return iconFileName;
        }

        public String getIconHeight() {
            return iconHeight;
        }

        public String getIconWidth() {
            return iconWidth;
        }

        public String getImgFileName() {
            return imgFileName;
        }

        public float getImgHeight() {
            return imgHeight;
        }

        public float getImgWidth() {
            return imgWidth;
        }

        public String getIsNew() {
            return isNew;
        }

        public float getMainPositionAngle() {
            return mainPositionAngle;
        }

        public int getMainPositionFirst() {
            return mainPositionFirst;
        }

        public int getMainPositionId() {
            return mainPositionId;
        }

        public float getMainPositionPrecent() {
            return mainPositionPrecent;
        }

        public int getMainPositionSecond() {
            return mainPositionSecond;
        }

        public int getMoveOrNot() {
            return moveOrNot;
        }

        public float getOtherPositionAngle() {
            return otherPositionAngle;
        }

        public int getOtherPositionFirst() {
            return otherPositionFirst;
        }

        public int getOtherPositionId() {
            return otherPositionId;
        }

        public float getOtherPositionPrecent() {
            return otherPositionPrecent;
        }

        public int getOtherPositionSecond() {
            return otherPositionSecond;
        }

        public long getStickerId() {
            return stickerId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleEN() {
            return titleEN;
        }

        public void setIconFileName(String iconFileName) {
            this.iconFileName = iconFileName;
        }

        public void setIconHeight(String iconHeight) {
            this.iconHeight = iconHeight;
        }

        public void setIconWidth(String iconWidth) {
            this.iconWidth = iconWidth;
        }

        public void setImgFileName(String imgFileName) {
            this.imgFileName = imgFileName;
        }

        public void setImgHeight(float imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(float imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public void setMainPositionAngle(float mainPositionAngle) {
            this.mainPositionAngle = mainPositionAngle;
        }

        public void setMainPositionFirst(int mainPositionFirst) {
            this.mainPositionFirst = mainPositionFirst;
        }

        public void setMainPositionId(int mainPositionId) {
            this.mainPositionId = mainPositionId;
        }

        public void setMainPositionPrecent(float mainPositionPrecent) {
            this.mainPositionPrecent = mainPositionPrecent;
        }

        public void setMainPositionSecond(int mainPositionSecond) {
            this.mainPositionSecond = mainPositionSecond;
        }

        /**
         * Any int, including 0, replaces the initial 1; no value is rejected.
         */
        public void setMoveOrNot(int moveOrNot) {
            this.moveOrNot = moveOrNot;
        }

        public void setOtherPositionAngle(float otherPositionAngle) {
            this.otherPositionAngle = otherPositionAngle;
        }

        public void setOtherPositionFirst(int otherPositionFirst) {
            this.otherPositionFirst = otherPositionFirst;
        }

        public void setOtherPositionId(int otherPositionId) {
            this.otherPositionId = otherPositionId;
        }

        public void setOtherPositionPrecent(float otherPositionPrecent) {
            this.otherPositionPrecent = otherPositionPrecent;
        }

        public void setOtherPositionSecond(int otherPositionSecond) {
            this.otherPositionSecond = otherPositionSecond;
        }

        public void setStickerId(long stickerId) {
            this.stickerId = stickerId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleEN(String titleEN) {
            this.titleEN = titleEN;
        }
    }

    /**
     * Holds a subtitle id, a source name and two text variants, all Strings that read null until
     * set.
     */
    public static class SubtitleBean implements Serializable{

        private String sourceName;
        private String subtitleCN;
        private String subtitleEN;
        private String subtitleId;

        public String getSourceName() {
            return sourceName;
        }

        public String getSubtitleCN() {
            return subtitleCN;
        }

        public String getSubtitleEN() {
            return subtitleEN;
        }

        public String getSubtitleId() {
            return subtitleId;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        /**
         * The two texts are set separately; setting one leaves the other untouched, so either may
         * be null.
         */
        public void setSubtitleCN(String subtitleCN) {
            this.subtitleCN = subtitleCN;
        }

        public void setSubtitleEN(String subtitleEN) {
            this.subtitleEN = subtitleEN;
        }

        public void setSubtitleId(String subtitleId) {
            this.subtitleId = subtitleId;
        }
    }

    /**
     * Describes one text overlay: the text, its color, outline and shade settings, a width
     * percent, and the same main and other position groups as stickers but without a percent per
     * position.
     */
    public static class WordParamListBean implements Serializable{

        /**
         * Kept as ints rather than booleans, so any integer passes through unchanged and readers
         * decide how to interpret it.
         */
        private int isShade;
        private int isWordOutLine;
        /**
         * Main position: an angle as float plus first, second and id as ints; the other position
         * fields below mirror this group.
         */
        private float mainPositionAngle;
        private int mainPositionFirst;
        private int mainPositionId;
        private int mainPositionSecond;
        private float otherPositionAngle;
        private int otherPositionFirst;
        private int otherPositionId;
        private int otherPositionSecond;
        /**
         * Colors are Strings and sizes ints; nothing here parses or validates a color value.
         */
        private String shadeColor;
        private int shadeSize;
        private String wordColor;
        private int wordNo;
        private String wordOutLineColor;
        private int wordOutLineSize;
        private String wordText;
        /**
         * A single float for the whole overlay, whereas the sticker bean keeps a percent per
         * position.
         */
        private float wordWidthPrecent;

        public int getIsShade() {
            return isShade;
        }

        public int getIsWordOutLine() {
            return isWordOutLine;
        }

        public float getMainPositionAngle() {
            return mainPositionAngle;
        }

        public int getMainPositionFirst() {
            return mainPositionFirst;
        }

        public int getMainPositionId() {
            return mainPositionId;
        }

        public int getMainPositionSecond() {
            return mainPositionSecond;
        }

        public float getOtherPositionAngle() {
            return otherPositionAngle;
        }

        public int getOtherPositionFirst() {
            return otherPositionFirst;
        }

        public int getOtherPositionId() {
            return otherPositionId;
        }

        public int getOtherPositionSecond() {
            return otherPositionSecond;
        }

        public String getShadeColor() {
            return shadeColor;
        }

        public int getShadeSize() {
            return shadeSize;
        }

        public String getWordColor() {
            return wordColor;
        }

        public int getWordNo() {
            return wordNo;
        }

        public String getWordOutLineColor() {
            return wordOutLineColor;
        }

        public int getWordOutLineSize() {
            return wordOutLineSize;
        }

        public String getWordText() {
            return wordText;
        }

        public float getWordWidthPrecent() {
            return wordWidthPrecent;
        }

        public void setIsShade(int isShade) {
            this.isShade = isShade;
        }

        public void setIsWordOutLine(int isWordOutLine) {
            this.isWordOutLine = isWordOutLine;
        }

        public void setMainPositionAngle(float mainPositionAngle) {
            this.mainPositionAngle = mainPositionAngle;
        }

        public void setMainPositionFirst(int mainPositionFirst) {
            this.mainPositionFirst = mainPositionFirst;
        }

        public void setMainPositionId(int mainPositionId) {
            this.mainPositionId = mainPositionId;
        }

        public void setMainPositionSecond(int mainPositionSecond) {
            this.mainPositionSecond = mainPositionSecond;
        }

        public void setOtherPositionAngle(float otherPositionAngle) {
            this.otherPositionAngle = otherPositionAngle;
        }

        public void setOtherPositionFirst(int otherPositionFirst) {
            this.otherPositionFirst = otherPositionFirst;
        }

        public void setOtherPositionId(int otherPositionId) {
            this.otherPositionId = otherPositionId;
        }

        public void setOtherPositionSecond(int otherPositionSecond) {
            this.otherPositionSecond = otherPositionSecond;
        }

        public void setShadeColor(String shadeColor) {
            this.shadeColor = shadeColor;
        }

        /**
         * Like the outline size, kept regardless of the isShade value.
         */
        public void setShadeSize(int shadeSize) {
            this.shadeSize = shadeSize;
        }

        public void setWordColor(String wordColor) {
            this.wordColor = wordColor;
        }

        public void setWordNo(int wordNo) {
            this.wordNo = wordNo;
        }

        public void setWordOutLineColor(String wordOutLineColor) {
            this.wordOutLineColor = wordOutLineColor;
        }

        /**
         * Stored even when isWordOutLine is 0; the bean does not link the two.
         */
        public void setWordOutLineSize(int wordOutLineSize) {
            this.wordOutLineSize = wordOutLineSize;
        }

        /**
         * Stores the text as given; null or empty text is accepted.
         */
        public void setWordText(String wordText) {
            this.wordText = wordText;
        }

        /**
         * No range is enforced; any float, including negative values or NaN, is kept as passed.
         */
        public void setWordWidthPrecent(float wordWidthPrecent) {
            this.wordWidthPrecent = wordWidthPrecent;
        }
    }
}
