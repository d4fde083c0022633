/*
 * Groups numeric account values together with a uid: amound, endTime, payAmount and vipLevel, all
 * primitives that default to 0 when unset.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class DiamondInfo implements Serializable{

    /**
     * amound, endTime and uid are long, while payAmount and vipLevel are int. Values above
     * 2147483647 fit only the long fields.
     */
    private long amound;
    private long endTime;
    private int payAmount;
    private long uid;
    private int vipLevel;

    public long getAmound() {
        return amound;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public long getUid() {
        return uid;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAmound(long amound) {
        this.amound = amound;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
