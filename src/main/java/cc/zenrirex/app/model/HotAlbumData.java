/*
 * Pairs a count with a list of strings; the count is a String and is never checked against the
 * list's size, and the list reference is stored and returned as is.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class HotAlbumData implements Serializable{
    private String count;
    private List<String> list;

    public String getCount() {
        return count;
    }

    public List<String> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
