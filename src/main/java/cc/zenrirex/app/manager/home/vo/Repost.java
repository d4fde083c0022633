/*
 * Pairs a RepostMiddle with a RepostSource. UserCardDetails holds one as repostInfo, and either
 * part stays null until set.
 */
package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class Repost implements Serializable {


    private RepostMiddle repostMiddle;
    private RepostSource repostSource;

    public RepostMiddle getRepostMiddle() {
        return repostMiddle;
    }

    public void setRepostMiddle(RepostMiddle repostMiddle) {
        this.repostMiddle = repostMiddle;
    }

    public RepostSource getRepostSource() {
        return repostSource;
    }

    public void setRepostSource(RepostSource repostSource) {
        this.repostSource = repostSource;
    }
}
