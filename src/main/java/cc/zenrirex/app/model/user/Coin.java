package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class Coin implements Serializable {
    private int amount;
    private int code;
    private String name;

    public int getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
