/*
 * Carries an app update description (download address, size, changelog, version name and code,
 * checksum and a force flag) and can travel between Android components as a Parcel. The update
 * string is turned into a yes/no answer by isUpdate. writeToParcel and the Parcel constructor move
 * the eight fields in one shared order that both must keep.
 */
package cc.zenrirex.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateResponse implements Parcelable {

    private String apkUrl;
    private int isForce;
    private String size;
    private String updateLog;
    private String version;
    private int versionCode;
    private String md5;
    private String update;

    public UpdateResponse() {
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getMd5() {
        return md5;
    }

    public String getSize() {
        return size;
    }

    public String getUpdate() {
        return update;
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

    /**
     * Returns true only for the exact, case-sensitive string yes; null gives false through the
     * null check, and values such as Yes or true also give false.
     */
    public boolean isUpdate() {
        if (update != null && update.equals("yes")) {
            return true;
        }
        return false;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdate(String update) {
        this.update = update;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apkUrl);
        dest.writeInt(this.isForce);
        dest.writeString(this.size);
        dest.writeString(this.updateLog);
        dest.writeString(this.version);
        dest.writeInt(this.versionCode);
        dest.writeString(this.md5);
        dest.writeString(this.update);
    }

    public UpdateResponse(Parcel in) {
        this.apkUrl = in.readString();
        this.isForce = in.readInt();
        this.size = in.readString();
        this.updateLog = in.readString();
        this.version = in.readString();
        this.versionCode = in.readInt();
        this.md5 = in.readString();
        this.update = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling; createFromParcel delegates
     * to the Parcel constructor and newArray returns all-null slots.
     */
    public static final Creator<UpdateResponse> CREATOR = new Creator<UpdateResponse>() {
        public UpdateResponse createFromParcel(Parcel source) {
            return new UpdateResponse(source);
        }

        public UpdateResponse[] newArray(int size) {
            return new UpdateResponse[size];
        }
    };
}
