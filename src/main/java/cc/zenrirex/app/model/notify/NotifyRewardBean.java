/*
 * Carries a reward notification payload: a total count and a list of reward items. Each item has a
 * name, a cover URL, numeric product, SKU and type codes, and an int number. Neither class
 * implements Serializable.
 */
package cc.zenrirex.app.model.notify;

import java.util.List;

public class NotifyRewardBean {
    /**
     * Stored as given; nothing checks it against list.size(), so the two can disagree.
     */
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

    /**
     * Static nested class, so it can be created without a NotifyRewardBean instance.
     */
    public static class ListBean {
        private String coverUrl;
        private String name;
        /**
         * An int here, whereas the item rows in the sign-up data keep number as a String.
         */
        private int number;
        private int productId;
        private int skuId;
        private int type;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getProductId() {
            return productId;
        }

        public int getSkuId() {
            return skuId;
        }

        public int getType() {
            return type;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
