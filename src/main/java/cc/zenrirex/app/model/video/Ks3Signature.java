/*
 * Holds the fields of a signed request as strings: date, authorization, resource, content MD5,
 * content type and an x-kss-acl value. Gson's SerializedName maps the three hyphenated keys, which
 * are not valid Java identifiers, onto ContentMd5, ContentType and xkssacl.
 */
package cc.zenrirex.app.model.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ks3Signature implements Serializable {
    /**
     * Without annotations, Date, Authorization and resource are matched under Gson's default
     * naming by their exact field names, so renaming these fields changes the keys they are read
     * from and written to.
     */
    private String Date;
    private String Authorization;
    private String resource;
    @SerializedName("Content-MD5")
    private String ContentMd5;
    @SerializedName("Content-Type")
    private String ContentType;
    @SerializedName("x-kss-acl")
    private String xkssacl;

    public String getAuthorization() {
        return Authorization;
    }

    public String getContentMd5() {
        return ContentMd5;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getDate() {
        return Date;
    }

    public String getResource() {
        return resource;
    }

    public String getXkssacl() {
        return xkssacl;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public void setContentMd5(String contentMd5) {
        ContentMd5 = contentMd5;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setXkssacl(String xkssacl) {
        this.xkssacl = xkssacl;
    }
}
