package cc.zenrirex.app.manager.me.vo;

import java.io.Serializable;

/** One item of a user's album or footprint grid. */
public class Div implements Serializable {
    private String type;
    private String id;
    private String imgUrl;
    private String text;
    private float width;
    private float height;
    private long timestamp;
    private String wishOrLikeCount;
    private String commentCount;
    private String venue;
    private boolean isChoose;

    public Div() {
    }

    public Div(String type, String id, String imgUrl, String text, float width, float height, long timestamp,
               String wishOrLikeCount, String commentCount, String venue) {
        this.type = type;
        this.id = id;
        this.imgUrl = imgUrl;
        this.text = text;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.wishOrLikeCount = wishOrLikeCount;
        this.commentCount = commentCount;
        this.venue = venue;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getWishOrLikeCount() {
        return this.wishOrLikeCount;
    }

    public void setWishOrLikeCount(String wishOrLikeCount) {
        this.wishOrLikeCount = wishOrLikeCount;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public boolean isChoose() {
        return this.isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
