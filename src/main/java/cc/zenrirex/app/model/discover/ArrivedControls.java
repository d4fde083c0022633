/*
 * Holds a list of Arrived users together with two ints, arrived and total. total is adjusted one
 * step at a time, and users are removed from the list by id.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

public class ArrivedControls implements Serializable {
    private int arrived;
    private List<Arrived> list;
    private int total;

    /**
     * Returns total as it was before the increment: if total is 4, the call returns 4 and leaves
     * total at 5.
     */
    public int addA() {
        int i = this.total;
        this.total = i + 1;
        return i;
    }

    public int getArrived() {
        return this.arrived;
    }

    public List<Arrived> getList() {
        return this.list;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Also returns the old value: if total is 4, the call returns 4 and leaves total at 3. Nothing
     * stops total from going below zero.
     */
    public int reduceA() {
        int i = this.total;
        this.total = i - 1;
        return i;
    }

    /**
     * Removes only the first entry whose userId equals uid, then stops. It does nothing on a null
     * or empty list or when no id matches, and it leaves total unchanged.
     */
    public void removeArrived(String uid) {
        if (this.list != null && this.list.size() > 0) {
            for (int i = 0; i < this.list.size(); i++) {
                if (this.list.get(i).getUserId().equals(uid)) {
                    this.list.remove(i);
                    break;
                }
            }
        }
    }

    public void setArrived(int arrived) {
        this.arrived = arrived;
    }

    public void setList(List<Arrived> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
