/*
 * Wraps a RankData list; getList returns the stored reference, which is null until setList.
 */
package cc.zenrirex.app.model.home;

import java.util.List;

public class SquareRankData {

    private List<RankData> list;

    public List<RankData> getList() {
        return list;
    }

    public void setList(List<RankData> list) {
        this.list = list;
    }
}
