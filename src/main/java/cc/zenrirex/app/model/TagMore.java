/*
 * Models a tag together with its entries: the tag's id, text and image address, plus ListEntity
 * items that each carry a post id, image addresses, text and size. Both classes are plain
 * Serializable beans whose accessors store and return fields without checks, and the list getter
 * returns null if setList was never called.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 标签更多
 */
public class TagMore implements Serializable {

    private String tagId;
    private String tagText;
    private String imgUrl;
    /**
     * setList keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getList.
     */
    private List<ListEntity> list;

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    /**
     * Width and height are strings here, so layout code must parse them and handle null or
     * non-numeric values before computing a size or aspect ratio.
     */
    public static class ListEntity implements Serializable {
        private String height;
        private String postId;
        private String postImg;
        private String postImgBig;
        private String text;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostImg() {
            return postImg;
        }

        public String getPostImgBig() {
            return postImgBig;
        }

        public String getText() {
            return text;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostImg(String postImg) {
            this.postImg = postImg;
        }

        public void setPostImgBig(String postImgBig) {
            this.postImgBig = postImgBig;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
