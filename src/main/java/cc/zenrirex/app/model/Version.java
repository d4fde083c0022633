/*
 * Describes an available app version with its download address, force flag, size, changelog,
 * version name and version code, as a plain Serializable bean.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class Version implements Serializable {

    private String apkUrl;
    /**
     * isForce and versionCode are ints that default to 0, while size and version stay text;
     * nothing here compares versionCode with the installed app.
     */
    private int isForce;
    private String size;
    private String updateLog;
    private String version;
    private int versionCode;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
