/*
 * Serializable bag of layout values read and written through paired getters and setters; with only
 * the implicit no-arg constructor, every int starts at zero and matrix at null until set.
 */
package cc.zenrirex.app.model.camera;

import java.io.Serializable;

public class CameraPipInfo implements Serializable {
    private int rlLeft;
    private int rlTop;
    private int imgHandsRes;
    /**
     * No length is enforced, so readers must check the array size before indexing.
     */
    private float[] matrix;

    private int zoomWhere;  //放大的位置
    private int zoomImgWidth;
    private int zoomImgHeight;

    public int getImgHandsRes() {
        return imgHandsRes;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object's matrix.
     */
    public float[] getMatrix() {
        return matrix;
    }

    public int getRlLeft() {
        return rlLeft;
    }

    public int getRlTop() {
        return rlTop;
    }

    public int getZoomImgHeight() {
        return zoomImgHeight;
    }

    public int getZoomImgWidth() {
        return zoomImgWidth;
    }

    public int getZoomWhere() {
        return zoomWhere;
    }

    public void setImgHandsRes(int imgHandsRes) {
        this.imgHandsRes = imgHandsRes;
    }

    /**
     * Keeps the caller's array reference, not a copy.
     */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public void setRlLeft(int rlLeft) {
        this.rlLeft = rlLeft;
    }

    public void setRlTop(int rlTop) {
        this.rlTop = rlTop;
    }

    public void setZoomImgHeight(int zoomImgHeight) {
        this.zoomImgHeight = zoomImgHeight;
    }

    public void setZoomImgWidth(int zoomImgWidth) {
        this.zoomImgWidth = zoomImgWidth;
    }

    public void setZoomWhere(int zoomWhere) {
        this.zoomWhere = zoomWhere;
    }
}
