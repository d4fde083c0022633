/*
 * Holds two counters, favored and memberCount, as ints that default to 0 and are stored without
 * any range check.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class FooterDto implements Serializable {

    private int favored;
    private int memberCount;

    public int getFavored() {
        return favored;
    }

    public void setFavored(int favored) {
        this.favored = favored;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
