package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class CoinDetail implements Serializable {
    private double amount;
    private long createTime;
    private int id;
    private String name;
    private int type;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
