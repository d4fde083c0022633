/*
 * Wraps a list of AbroadEntity, which stays null until setList is called and is returned as the
 * same reference.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class CitySearchResponse implements Serializable {

    private List<AbroadEntity> list;

    public List<AbroadEntity> getList() {
        return list;
    }

    public void setList(List<AbroadEntity> list) {
        this.list = list;
    }
}
