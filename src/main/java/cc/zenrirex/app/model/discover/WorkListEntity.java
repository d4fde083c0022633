package cc.zenrirex.app.model.discover;

import java.io.Serializable;

/**
 * One work in a person's works list.
 */
public class WorkListEntity implements Serializable {
    private String cName;
    private String coverImgUrl;
    private String eName;
    private String workId;

    public String getCName() {
        return cName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getEName() {
        return eName;
    }

    public String getWorkId() {
        return workId;
    }
}
