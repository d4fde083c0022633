/*
 * Models an ad response as nested data. The outer object carries a status code, an error message,
 * timing values, a request id, a version and an ArrayList of FancyAd entries, and each FancyAd may
 * point to one APP and one NativeAdm. Every class implements Serializable, and every field is a
 * String, a primitive, an ArrayList or one of these nested types, so default Java serialization
 * can walk the whole graph. No serialVersionUID is declared, so the runtime derives one from each
 * class's shape, and a field change makes earlier serialized copies unreadable.
 */
package cc.zenrirex.app.model.ad;

import java.io.Serializable;
import java.util.ArrayList;

public class FancyAdResponse implements Serializable{
    /**
     * Null until setAd runs; getAd hands back the same list object, so edits made through it
     * change this response.
     */
    private ArrayList<FancyAd> ad;
    private String code;
    private String error_message;
    private int process_time;
    private int pt;
    private String reqid;
    private int version;

    public ArrayList<FancyAd> getAd() {
        return ad;
    }

    public String getCode() {
        return code;
    }

    public String getError_message() {
        return error_message;
    }

    public int getProcess_time() {
        return process_time;
    }

    public int getPt() {
        return pt;
    }

    public String getReqid() {
        return reqid;
    }

    public int getVersion() {
        return version;
    }

    public void setAd(ArrayList<FancyAd> ad) {
        this.ad = ad;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setProcess_time(int process_time) {
        this.process_time = process_time;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    /**
     * One ad: action and slot ids as ints, tracking URL lists for clicks and impressions, a
     * landing URL, mime and src strings, and width and height as longs. Unlike the two classes
     * below, it keeps the implicit public no-arg constructor.
     */
    public static class FancyAd implements Serializable{
        private int action;
        private String ad_id;
        private APP app;
        /**
         * Both tracking lists are null until set and are shared with whoever passes them in or
         * reads them.
         */
        private ArrayList<String> click_tracking;
        private long height;
        private ArrayList<String> imp_tracking;
        private String landing_url;
        private String mime;
        /**
         * Null unless set; because the constructors of NativeAdm and APP are private, their
         * objects can only be built by code inside FancyAdResponse or by reflection.
         */
        private NativeAdm native_adm;
        private int slot_id;
        private String src;
        private long width;

        public int getAction() {
            return action;
        }

        public String getAd_id() {
            return ad_id;
        }

        public APP getApp() {
            return app;
        }

        public ArrayList<String> getClick_tracking() {
            return click_tracking;
        }

        public long getHeight() {
            return height;
        }

        public ArrayList<String> getImp_tracking() {
            return imp_tracking;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public String getMime() {
            return mime;
        }

        public NativeAdm getNative_adm() {
            return native_adm;
        }

        public int getSlot_id() {
            return slot_id;
        }

        public String getSrc() {
            return src;
        }

        public long getWidth() {
            return width;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setApp(APP app) {
            this.app = app;
        }

        public void setClick_tracking(ArrayList<String> click_tracking) {
            this.click_tracking = click_tracking;
        }

        public void setHeight(long height) {
            this.height = height;
        }

        public void setImp_tracking(ArrayList<String> imp_tracking) {
            this.imp_tracking = imp_tracking;
        }

        public void setLanding_url(String landing_url) {
            this.landing_url = landing_url;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }

        public void setNative_adm(NativeAdm native_adm) {
            this.native_adm = native_adm;
        }

        public void setSlot_id(int slot_id) {
            this.slot_id = slot_id;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setWidth(long width) {
            this.width = width;
        }
    }
    public static class NativeAdm implements Serializable{
        /**
         * Holds a list of extra URLs, a template id and a title; template_id stays 0 when unset.
         */
        private ArrayList<String> ext_urls;
        private int template_id;
        private String title;

        /**
         * Private, so new NativeAdm() compiles only within FancyAdResponse; elsewhere, instances
         * must come from reflective creation.
         */
        private NativeAdm() {}

        public ArrayList<String> getExt_urls() {
            return ext_urls;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public String getTitle() {
            return title;
        }

        public void setExt_urls(ArrayList<String> ext_urls) {
            this.ext_urls = ext_urls;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * App details for an ad: icon URL, display name and package name, all Strings.
     */
    public static class APP implements Serializable{
        private String icon_url;
        private String name;
        private String package_name;

        /**
         * Same rule as NativeAdm: only FancyAdResponse code or reflection can create an APP.
         */
        private APP() {}

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }
}
