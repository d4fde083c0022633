/*
 * Carries the fields of a sticker upload: the action, the stored sticker key and the size. Unlike
 * StickerList.Sticker, width and height are Strings here, so ints must be converted when copying
 * between the two.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;

public class UpLoadSticker implements Serializable {
    private String action;
    private String height;
    private String stickerKey;
    private String width;

    public String getAction() {
        return action;
    }

    public String getHeight() {
        return height;
    }

    public String getStickerKey() {
        return stickerKey;
    }

    public String getWidth() {
        return width;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setStickerKey(String stickerKey) {
        this.stickerKey = stickerKey;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
