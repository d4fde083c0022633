/*
 * Holds three watermark strings: author, work name and free text. Each stays null until set.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;

public class WaterMark implements Serializable {

    private String watermarkAuthor;
    private String watermarkWorkName;
    private String watermarkText;

    public String getWatermarkAuthor() {
        return watermarkAuthor;
    }

    public void setWatermarkAuthor(String watermarkAuthor) {
        this.watermarkAuthor = watermarkAuthor;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public String getWatermarkWorkName() {
        return watermarkWorkName;
    }

    public void setWatermarkWorkName(String watermarkWorkName) {
        this.watermarkWorkName = watermarkWorkName;
    }

    /**
     * Wraps each value in single quotes. A field that was never set therefore prints as 'null',
     * which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "WaterMark{" +
                "watermarkAuthor='" + watermarkAuthor + '\'' +
                ", watermarkWorkName='" + watermarkWorkName + '\'' +
                ", watermarkText='" + watermarkText + '\'' +
                '}';
    }
}
