/*
 * Turns a sticker's position setting into the centre point (x, y) of an item inside a view of a
 * given size. getPositionId picks an anchor (a corner, an edge midpoint or the centre), and the
 * two offsets are scaled from design units to pixels: getPositionSecond horizontally against 750,
 * getPositionFirst vertically against 1000 or, with HIGH_WH_RATIO, 422.
 */
package cc.zenrirex.app.effects;

import cc.zenrirex.app.views.sticker.StickerConfigInterface;

public class CameraThemePositionWrapper {

    /**
     * Adding or subtracting half the item size turns an edge offset into a centre so the item
     * stays inside the view. With id 0, viewWidth 1080, second 75 and item width 200: 1080 * 75 /
     * 750 = 108, plus 100 gives x = 208. Ids outside 0 to 8 return (0, 0).
     */
    public static float[] computePosition(StickerConfigInterface isetting1, float mItemWidth, float mItemHeight, float viewWidth, float viewHeight, boolean HIGH_WH_RATIO) {
        float[] f = new float[2];
        float x = 0, y = 0;
        if (isetting1.getPositionId() == 0) { // 左上
            x += scaleByRatio(isetting1.getPositionSecond(), viewWidth) + mItemWidth / 2;
            y += scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) + mItemHeight / 2;
        } else if (isetting1.getPositionId() == 1) {// 右上
            x += viewWidth - scaleByRatio(isetting1.getPositionSecond(), viewWidth) - mItemWidth / 2;
            y += scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) + mItemHeight / 2;
        } else if (isetting1.getPositionId() == 2) {// 左下
            x += scaleByRatio(isetting1.getPositionSecond(), viewWidth) + mItemWidth / 2;
            y += viewHeight - scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) - mItemHeight / 2;
        } else if (isetting1.getPositionId() == 3) { // 右下
            x += viewWidth - scaleByRatio(isetting1.getPositionSecond(), viewWidth) - mItemWidth / 2;
            y += viewHeight - scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) - mItemHeight / 2;
        } else if (isetting1.getPositionId() == 8) { // 中心偏移
            x += viewWidth / 2 + scaleByRatio(isetting1.getPositionSecond(), viewWidth);
            y += viewHeight / 2 + scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO);
        } else if (isetting1.getPositionId() == 4) {// 左正中
            x += scaleByRatio(isetting1.getPositionSecond(), viewWidth) + mItemWidth / 2;
            y += viewHeight / 2;
        } else if (isetting1.getPositionId() == 5) {// 右正中
            x += viewWidth - scaleByRatio(isetting1.getPositionSecond(), viewWidth) - mItemWidth / 2;
            y += viewHeight / 2;
        } else if (isetting1.getPositionId() == 6) { // 正上
            x += viewWidth / 2;
            y += scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) + mItemHeight / 2;
        } else if (isetting1.getPositionId() == 7) { // 正下
            x += viewWidth / 2;
            y += viewHeight - scaleByWidth(isetting1.getPositionFirst(), viewHeight, HIGH_WH_RATIO) - mItemHeight / 2;
        }
        f[0] = x;
        f[1] = y;
        return f;
    }

    /**
     * Despite its name, this scales a vertical offset against the view height: with HIGH_WH_RATIO,
     * 211 of 422 on an 844-pixel view gives 422.
     */
    public static float scaleByWidth(float width, float viewHeight, boolean HIGH_WH_RATIO) {
        return viewHeight * (width / (HIGH_WH_RATIO ? 422.0F : 1000.0F));
    }

    /**
     * 750 units span the view width, so 375 on a 1080-pixel view gives 540.
     */
    public static float scaleByRatio(float width, float viewWidth) {
        return viewWidth * (width / 750.0F);
    }
}
