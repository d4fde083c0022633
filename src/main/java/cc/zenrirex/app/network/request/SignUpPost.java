/*
 * Serializable body for a sign-up post; card starts as an empty string, head stays null until set,
 * and moodId defaults to 0.
 */
package cc.zenrirex.app.network.request;

import java.io.Serializable;

/*************************
 * 类的功能描述：SignUpPost
 *********************/

public class SignUpPost implements Serializable {
    private String card="";

    private String head;

    private int moodId;

    public String getCard() {
        return card;
    }

    public String getHead() {
        return head;
    }

    public int getMoodId() {
        return moodId;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMoodId(int moodId) {
        this.moodId = moodId;
    }
}
