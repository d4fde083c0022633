/*
 * Holds one page of shop categories: a list of SpineShopCatBean plus a total set apart from the
 * list size.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

public class SpineShopCatList implements Serializable {
    private List<SpineShopCatBean> list;
    private int total;

    public List<SpineShopCatBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<SpineShopCatBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class, tied to an enclosing SpineShopCatList. Unlike the list that holds
     * it, it does not implement Serializable.
     */
    public class SpineShopCatBean {
        /**
         * The type is kept as a String, while the id is an int.
         */
        private String catType;
        private String coverUrl;
        private int id;
        private String name;

        public String getCatType() {
            return catType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCatType(String catType) {
            this.catType = catType;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
