/*
 * Collects the values for a registration or login that goes through an outside account. It holds
 * an authorization string, login type, phone, country code, code, password, ticket, contacts and
 * uid. It also holds the outside account's id, name, avatar and type, plus three booleans. Every
 * field defaults to null or false and is read and written only through accessors that neither
 * check nor transform it.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;

public class ThirdRegister implements Serializable {

    private String authorization;
    /**
     * bindMobile, first and skip all default to false and are read as isBindMobile, isFirst and
     * isSkip.
     */
    private boolean bindMobile;
    private String code;
    private String contacts;
    /**
     * Kept apart from phone; nothing here joins or validates the two.
     */
    private String countrycode;
    private boolean first;
    private String loginType;
    private String password;
    private String phone;
    private boolean skip;
    private String thirdPartAvatar;
    private String thirdPartId;
    private String thirdPartName;
    private String thirdPartType;
    private String ticket;

    public String getAuthorization() {
        return authorization;
    }

    public String getCode() {
        return code;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdPartAvatar() {
        return thirdPartAvatar;
    }

    public String getThirdPartId() {
        return thirdPartId;
    }

    public String getThirdPartName() {
        return thirdPartName;
    }

    public String getThirdPartType() {
        return thirdPartType;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Reads the uid field declared at the end of the class. Java allows a field to be declared
     * after the methods that use it.
     */
    public String getUid() {
        return uid;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public void setThirdPartAvatar(String thirdPartAvatar) {
        this.thirdPartAvatar = thirdPartAvatar;
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public void setThirdPartName(String thirdPartName) {
        this.thirdPartName = thirdPartName;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;


}
