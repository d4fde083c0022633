package cc.zenrirex.app.model.gift;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts a user can send, as the gift panel lists them.
 */
public class GiftBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String coverUrl;
        private String effectUrl;
        private int id;
        private int number;
        private int price;
        private boolean selected;
        private int type;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getEffectUrl() {
            return effectUrl;
        }

        public int getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }
    }
}
