/*
 * Holds a list of record entries plus a separate total; each entry carries amounts, a device type,
 * an event reference and a creation time. total is independent of list.size(): a total of 40 with
 * a list of 20 entries is representable, and nothing updates one when the other changes. The class
 * and its static nested ListBean are not Serializable and do no validation.
 */
package cc.zenrirex.app.model.recharge;

import java.util.List;

public class RechargeRecordBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * amount, amountAndroid and amountIos are three separate ints with no relation enforced,
         * so amount need not equal amountAndroid plus amountIos.
         */
        private int amount;
        private int amountAndroid;
        private int amountIos;
        /**
         * createTime is a long that defaults to 0, and this class does not fix its unit.
         */
        private long createTime;
        /**
         * deviceType is a raw int with no range check.
         */
        private int deviceType;
        private int event;
        private int eventId;
        private int id;
        private String name;
        private int type;
        /**
         * uid is a String here, unlike the int uid in RechargeHomeBean.UserBean.
         */
        private String uid;

        public int getAmount() {
            return amount;
        }

        public int getAmountAndroid() {
            return amountAndroid;
        }

        public int getAmountIos() {
            return amountIos;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getEvent() {
            return event;
        }

        public int getEventId() {
            return eventId;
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

        public String getUid() {
            return uid;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAmountAndroid(int amountAndroid) {
            this.amountAndroid = amountAndroid;
        }

        public void setAmountIos(int amountIos) {
            this.amountIos = amountIos;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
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

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
