/*
 * Holds one page of stickers: a list of Sticker plus a total that is set apart from the list. Each
 * Sticker is a non-static Serializable inner class, so it needs an enclosing StickerList and is
 * serialized with a reference to it.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

public class StickerList implements Serializable {
    private List<Sticker> list;
    private int total;

    public List<Sticker> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Sticker> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A sticker with its image and sticker URLs, its pixel size as ints and an action given as
     * both a String and an int id. Its uid is a String, while its id is an int.
     */
    public class Sticker implements Serializable {
        private String action;
        private int actionId;
        /**
         * width and height read 0 until set, and nothing here checks that they are positive.
         */
        private int height;
        private int id;
        private String imageUrl;
        /**
         * A boxed Double, so it can be null. Unboxing it into a double, for example in a version
         * comparison, throws NullPointerException when it is unset.
         */
        private Double minVersion;
        private String name;
        private String stickerUrl;
        private String uid;
        private int width;

        public String getAction() {
            return action;
        }

        public int getActionId() {
            return actionId;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Double getMinVersion() {
            return minVersion;
        }

        public String getName() {
            return name;
        }

        public String getStickerUrl() {
            return stickerUrl;
        }

        public String getUid() {
            return uid;
        }

        public int getWidth() {
            return width;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMinVersion(Double minVersion) {
            this.minVersion = minVersion;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStickerUrl(String stickerUrl) {
            this.stickerUrl = stickerUrl;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
