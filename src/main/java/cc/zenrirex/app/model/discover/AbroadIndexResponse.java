/*
 * Groups city entries into four AbroadEntity lists: abroad, domestic, navigateList and nearby.
 * Each list is a plain reference and is null until assigned. domestic has a getter, but no method
 * of this class assigns it.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class AbroadIndexResponse implements Serializable {
    private List<AbroadEntity> abroad;
    private List<AbroadEntity> domestic;
    private List<AbroadEntity> navigateList;
    private List<AbroadEntity> nearby;

    public List<AbroadEntity> getAbroad() {
        return this.abroad;
    }

    public List<AbroadEntity> getDomestic() {
        return this.domestic;
    }

    public List<AbroadEntity> getNavigateList() {
        return this.navigateList;
    }

    public List<AbroadEntity> getNearby() {
        return this.nearby;
    }

    public void setAbroad(List<AbroadEntity> abroad) {
        this.abroad = abroad;
    }

    public void setNavigateList(List<AbroadEntity> navigateList) {
        this.navigateList = navigateList;
    }

    public void setNearby(List<AbroadEntity> nearby) {
        this.nearby = nearby;
    }
}
