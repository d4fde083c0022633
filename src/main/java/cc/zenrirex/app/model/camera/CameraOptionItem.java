/*
 * Holds one camera option as a resource id, two path strings, a description and an int flag, fixed
 * by a single constructor, changeable through setters and printed whole by toString.
 */
package cc.zenrirex.app.model.camera;

public class CameraOptionItem {
    private int res;//占位图资源id
    private String lPath;//左眼url
    private String rPath;//右眼url
    private String description;//简介
    private int isNew;//是否展示最近使用

    /**
     * No argument is checked; nulls and any int values are stored as passed.
     */
    public CameraOptionItem(int res, String lPath, String rPath, String description, int isNew){
        this.res = res;
        this.lPath = lPath;
        this.rPath = rPath;
        this.description = description;
        this.isNew = isNew;
    }

    public String getDescription() {
        return description;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getRes() {
        return res;
    }

    public String getlPath() {
        return lPath;
    }

    public String getrPath() {
        return rPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setlPath(String lPath) {
        this.lPath = lPath;
    }

    public void setrPath(String rPath) {
        this.rPath = rPath;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints printed bare; a null path is shown as null
        // inside the quotes, e.g. lPath='null'.
        return "CameraOptionItem{" +
                "res=" + res +
                ", lPath='" + lPath + '\'' +
                ", rPath='" + rPath + '\'' +
                ", description='" + description + '\'' +
                ", isNew=" + isNew +
                '}';
    }
}
