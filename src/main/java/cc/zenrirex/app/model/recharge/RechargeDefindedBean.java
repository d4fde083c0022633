/*
 * Groups several recharge option lists and a per-platform version and resource pair into one
 * Serializable holder. VipBean, ModelDefindedBean and DiamondBean are inner (non-static) classes,
 * so each instance is bound to an enclosing RechargeDefindedBean and must be created through one,
 * as in outer.new VipBean(). All state is set and read through plain getters and setters with no
 * validation. Lists therefore stay null, and numbers stay 0, until a setter runs.
 */
package cc.zenrirex.app.model.recharge;

import java.io.Serializable;
import java.util.List;

public class RechargeDefindedBean implements Serializable {

    private ModelDefindedBean modelDefinded;
    private List<DiamondBean> diamond;
    private List<VipBean> vip;
    /**
     * Holds URL strings, but nothing here checks their form, and the list is null until
     * setBackgroundDressUrls is called.
     */
    private List<String> backgroundDressUrls;

    public List<String> getBackgroundDressUrls() {
        return backgroundDressUrls;
    }

    public List<DiamondBean> getDiamond() {
        return diamond;
    }

    public ModelDefindedBean getModelDefinded() {
        return modelDefinded;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public void setBackgroundDressUrls(List<String> backgroundDressUrls) {
        this.backgroundDressUrls = backgroundDressUrls;
    }

    public void setDiamond(List<DiamondBean> diamond) {
        this.diamond = diamond;
    }

    public void setModelDefinded(ModelDefindedBean modelDefinded) {
        this.modelDefinded = modelDefinded;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    /**
     * Because VipBean is an inner class, serializing one also writes its enclosing
     * RechargeDefindedBean, which is why the outer class must stay Serializable.
     */
    public class VipBean implements Serializable {

        /**
         * amount is a long here, while DiamondBean.amount is an int, so code handling both kinds
         * must not assume one type.
         */
        private long amount;
        private String desc;
        /**
         * sale is a float, so values such as 0.1 are stored inexactly; compare them with a
         * tolerance rather than ==.
         */
        private float sale;
        private int sum;
        private int value;

        public long getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public float getSale() {
            return sale;
        }

        public int getSum() {
            return sum;
        }

        public int getValue() {
            return value;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSale(float sale) {
            this.sale = sale;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setValue(int value) {
            this.value = value;
        }

    }

    /**
     * Keeps an Android and an iOS pair side by side. Each version is a long that defaults to 0,
     * each resource is a String that defaults to null, and nothing ties a version to its resource.
     */
    public class ModelDefindedBean implements Serializable {

        private long versionAndroid;
        private String resourceAndroid;
        private long versionIos;
        private String resourceIos;

        public String getResourceAndroid() {
            return resourceAndroid;
        }

        public String getResourceIos() {
            return resourceIos;
        }

        public long getVersionAndroid() {
            return versionAndroid;
        }

        public long getVersionIos() {
            return versionIos;
        }

        public void setResourceAndroid(String resourceAndroid) {
            this.resourceAndroid = resourceAndroid;
        }

        public void setResourceIos(String resourceIos) {
            this.resourceIos = resourceIos;
        }

        public void setVersionAndroid(long versionAndroid) {
            this.versionAndroid = versionAndroid;
        }

        public void setVersionIos(long versionIos) {
            this.versionIos = versionIos;
        }

    }

    /**
     * coin, coinE and coinM are three independent ints, and score is kept as a String, so any
     * arithmetic on score needs parsing first.
     */
    public class DiamondBean implements Serializable {

        private int amount;
        private int coin;
        private int coinE;
        private int coinM;
        private String desc;
        private String score;
        private int value;

        public int getAmount() {
            return amount;
        }

        public int getCoin() {
            return coin;
        }

        public int getCoinE() {
            return coinE;
        }

        public int getCoinM() {
            return coinM;
        }

        public String getDesc() {
            return desc;
        }

        public String getScore() {
            return score;
        }

        public int getValue() {
            return value;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCoinE(int coinE) {
            this.coinE = coinE;
        }

        public void setCoinM(int coinM) {
            this.coinM = coinM;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
