/*
 * Wraps a list of CameraTheme entries with an int total. Nothing ties total to list.size(), and
 * the list stays null until setList is called.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class CameraThemeRespone implements Serializable {
    private List<CameraTheme> list;
    private int total;

    public List<CameraTheme> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<CameraTheme> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
