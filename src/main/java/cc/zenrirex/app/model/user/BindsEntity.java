/*
 * Records which external accounts and a mobile number are linked to a user, with one String per
 * service plus a list of bound names. Only getBinds supplies a default; every other getter returns
 * null until its setter runs.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindsEntity implements Serializable {
    private List<String> binds;
    private String douban;
    private String facebook;
    private String mobile;
    private String qq;
    private String twitter;
    private String wb;
    private String wx;

    /**
     * Creates and stores an empty ArrayList when binds is null, so the result is never null and
     * items added to it persist in this object. After setBinds(null), the next call builds a fresh
     * empty list.
     */
    public List<String> getBinds() {
        if(binds==null)
            binds=new ArrayList<>();
        return binds;
    }

    public String getDouban() {
        return douban;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getWb() {
        return wb;
    }

    public String getWx() {
        return wx;
    }

    public void setBinds(List<String> binds) {
        this.binds = binds;
    }

    public void setDouban(String douban) {
        this.douban = douban;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
