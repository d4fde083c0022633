/*
 * Describes one sticker entry with an int res, a title, small and big picture strings, and an int
 * isNew flag.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

public class WaterItem implements Serializable {
    private int res;
    private String title;
    private String smallPic;
    private String bigPic;
    private int isNew;


    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arguments follow field declaration order: res, title, smallPic, bigPic, then isNew.
     */
    public WaterItem(int res, String title, String smallPic, String bigPic,int isNew) {

        this.res = res;
        this.title = title;
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.isNew = isNew;
    }

    /**
     * Leaves res and isNew at 0 and the three strings null until setters or a deserializer run.
     */
    public WaterItem() {
    }
}
