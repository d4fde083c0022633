/*
 * Bundles two check values held as Strings with a list of popup entries and a list of SplishData
 * entries into one Serializable object. The popup entries use the member class declared at the end
 * of this class.
 */
package cc.zenrirex.app.manager.user.vo;

import cc.zenrirex.app.model.SplishData;

import java.io.Serializable;
import java.util.List;

public class MaterialsResponse implements Serializable {


    private String approveCheck;
    private String mobileCheck;
    /**
     * Inside this class the simple name Popups resolves to the member class below, not the
     * package-level Popups, so the two types are not interchangeable.
     */
    private List<Popups> popups;
    private List<SplishData> splashs;

    public String getApproveCheck() {
        return approveCheck;
    }

    public String getMobileCheck() {
        return mobileCheck;
    }

    public List<Popups> getPopups() {
        return popups;
    }

    public List<SplishData> getSplashs() {
        return splashs;
    }

    public void setApproveCheck(String approveCheck) {
        this.approveCheck = approveCheck;
    }

    public void setMobileCheck(String mobileCheck) {
        this.mobileCheck = mobileCheck;
    }

    public void setPopups(List<Popups> popups) {
        this.popups = popups;
    }

    public void setSplashs(List<SplishData> splashs) {
        this.splashs = splashs;
    }

    /**
     * A non-static member class, so each instance keeps a reference to an enclosing
     * MaterialsResponse. Creating one needs an outer instance, and serializing one also writes
     * that outer object. It differs from the package-level Popups by carrying an id and a String
     * updateTime.
     */
    public class Popups implements Serializable {


        private String appLink;
        private String id;
        private String imageUrl;
        private String updateTime;

        public String getAppLink() {
            return appLink;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

    }
}
