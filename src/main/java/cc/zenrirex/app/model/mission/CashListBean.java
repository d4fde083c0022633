/*
 * Serializable list of records with a long total amount, a long balance and Bean entries, each
 * holding a timestamp, an amount and an int type. Both totals are stored values, not sums computed
 * over the list.
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class CashListBean implements Serializable {

    /**
     * totalAmount and balance are set independently and are never checked against each other or
     * against the entries.
     */
    private long totalAmount;
    private long balance;
    private List<Bean> list;

    public long getBalance() {
        return balance;
    }

    public List<Bean> getList() {
        return list;
    }


    public long getTotalAmount() {
        return totalAmount;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Inner, not static, so each Bean is created through an existing CashListBean, as in
     * cashList.new Bean().
     */
    public class Bean implements Serializable {

        private long timestamp;
        private long amount;
        /**
         * type is a bare int with no checked range, so every value is stored as given.
         */
        private int  type;

        public long getAmount() {
            return amount;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
