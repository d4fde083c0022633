package cc.zenrirex.app.model.discover;

import java.io.Serializable;

/**
 * A film or other work: names, year, cover picture and size, share page and ticket and product
 * links.
 */
public class WorksDetailEntity implements Serializable {
    private String cName;
    private float coverHeight;
    private String coverImgUrl;
    private String coverSmallImgUrl;
    private float coverWidth;
    private String eName;
    private String mUrl;
    private String productUrl;
    private String tickUrl;
    private String workYear;

    public String getCName() {
        return cName;
    }

    public float getCoverHeight() {
        return coverHeight;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCoverSmallImgUrl() {
        return coverSmallImgUrl;
    }

    public float getCoverWidth() {
        return coverWidth;
    }

    public String getEName() {
        return eName;
    }

    public String getMUrl() {
        return mUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getTickUrl() {
        return tickUrl;
    }

    public String getWorkYear() {
        return workYear;
    }
}
