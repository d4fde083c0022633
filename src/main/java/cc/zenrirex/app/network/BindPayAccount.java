/*
 * Holds five strings for an account binding: a name, an ID card value, an account and two card key
 * values. It has plain getters and setters and no validation or formatting.
 */
package cc.zenrirex.app.network;

import java.io.Serializable;

public class BindPayAccount implements Serializable {

    /**
     * cardPreKey and cardAfterKey are stored separately and never combined here; callers decide
     * how they relate.
     */
    private String cardPreKey;
    private String name;
    private String cardAfterKey;
    private String idCard;
    private String account;

    public String getCardPreKey() {
        return cardPreKey;
    }

    public String getName() {
        return name;
    }

    public String getCardAfterKey() {
        return cardAfterKey;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAccount() {
        return account;
    }

    public void setCardPreKey(String cardPreKey) {
        this.cardPreKey = cardPreKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCardAfterKey(String cardAfterKey) {
        this.cardAfterKey = cardAfterKey;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
