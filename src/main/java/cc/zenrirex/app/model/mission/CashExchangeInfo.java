/*
 * Serializable snapshot made of a long balance, one CashInfo and two lists of priced targets,
 * VipInfo and DiamondInfo. Amounts and prices are longs, while ids and target numbers are strings.
 * The three nested classes are inner, not static, so each instance needs, and keeps, a reference
 * to a CashExchangeInfo.
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class CashExchangeInfo implements Serializable {

    /**
     * balance lives on the outer object and is separate from CashInfo.amount; nothing in this
     * class ties the two together.
     */
    private long balance;
    private CashInfo cashInfo;
    private List<VipInfo> vipInfo;
    private List<DiamondInfo> diamondInfo;

    public long getBalance() {
        return balance;
    }

    public CashInfo getCashInfo() {
        return cashInfo;
    }

    public List<DiamondInfo> getDiamondInfo() {
        return diamondInfo;
    }

    public List<VipInfo> getVipInfo() {
        return vipInfo;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCashInfo(CashInfo cashInfo) {
        this.cashInfo = cashInfo;
    }

    public void setDiamondInfo(List<DiamondInfo> diamondInfo) {
        this.diamondInfo = diamondInfo;
    }

    public void setVipInfo(List<VipInfo> vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Inner class: build it as info.new CashInfo(), where info is an existing CashExchangeInfo.
     */
    public class CashInfo implements Serializable {

        private long amount;
        /**
         * inOperating is a String, not a boolean, so whatever text arrives is kept as is.
         */
        private String inOperating;
        private String alipayAccount;

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public long getAmount() {
            return amount;
        }

        public String getInOperating() {
            return inOperating;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setInOperating(String inOperating) {
            this.inOperating = inOperating;
        }
    }

    /**
     * Has the same three fields as VipInfo but is a separate type, so a list of one cannot hold
     * the other, and a change to one shape does not carry over to the other.
     */
    public class DiamondInfo implements Serializable {

        private String targetNumber;
        /**
         * targetPrice is a long while targetNumber is a String, so the price can be used in
         * arithmetic directly but the number must be parsed first.
         */
        private long targetPrice;
        private String targetId;

        public String getTargetId() {
            return targetId;
        }

        public String getTargetNumber() {
            return targetNumber;
        }

        public long getTargetPrice() {
            return targetPrice;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetNumber(String targetNumber) {
            this.targetNumber = targetNumber;
        }

        public void setTargetPrice(long targetPrice) {
            this.targetPrice = targetPrice;
        }
    }

    /**
     * Inner class created as info.new VipInfo(). Its fields mirror DiamondInfo's, and the setters
     * accept any value, including a negative price.
     */
    public class VipInfo implements Serializable {

        private String targetNumber;
        private long   targetPrice;
        private String targetId;

        public String getTargetId() {
            return targetId;
        }

        public String getTargetNumber() {
            return targetNumber;
        }

        public long getTargetPrice() {
            return targetPrice;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTargetNumber(String targetNumber) {
            this.targetNumber = targetNumber;
        }

        public void setTargetPrice(long targetPrice) {
            this.targetPrice = targetPrice;
        }
    }
}
