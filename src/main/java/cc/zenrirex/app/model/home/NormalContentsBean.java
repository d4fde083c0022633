/*
 * Carries one block of content for a page: the identifier strings caId, chpId and gid, a page
 * value kept as text, and a list of SquareContentsBean entries. Each field is read and written
 * through plain getters and setters.
 */
package cc.zenrirex.app.model.home;

import java.util.List;

public class NormalContentsBean {


    private String caId;
    private String chpId;
    private List<SquareContentsBean> contents;
    private String gid;
    private String page;

    public String getCaId() {
        return caId;
    }

    public String getChpId() {
        return chpId;
    }

    public List<SquareContentsBean> getContents() {
        return contents;
    }

    public String getGid() {
        return gid;
    }

    public String getPage() {
        return page;
    }

    public void setCaId(String caId) {
        this.caId = caId;
    }

    public void setChpId(String chpId) {
        this.chpId = chpId;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getContents.
     */
    public void setContents(List<SquareContentsBean> contents) {
        this.contents = contents;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPage(String page) {
        this.page = page;
    }

}
