package cc.zenrirex.app.model.mission;

import java.io.Serializable;

public class CashExchangeResult implements Serializable {
    private long balance;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
