/*
 * Holds one filter entry: its name, filterID and index, plus a percentage, a string value and a
 * moveType. The constructor fills only the first three, so percentage and moveType start at 0 and
 * value at null until their setters run.
 */
package cc.zenrirex.app.model.video;

/**
 * desc:滤镜(名称、id、index)
 */
public class FilterNodeEntity {
    private String name;
    private String filterID;
    private int index;//滤镜所处index位置
    private int percentage;//滤镜强度
    private String value;
    private int moveType;

    /**
     * There is no no-arg constructor, so every instance needs name, filterID and index up front.
     */
    public FilterNodeEntity(String name, String filterID, int index) {
        this.name = name;
        this.filterID = filterID;
        this.index = index;
    }

    public String getFilterID() {
        return filterID;
    }

    public int getIndex() {
        return index;
    }

    public int getMoveType() {
        return moveType;
    }

    public String getName() {
        return name;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getValue() {
        return value;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
