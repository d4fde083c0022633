package cc.zenrirex.app.model.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WeChat Pay order as the server signed it: the fields of the app's PayReq.
 */
public class WxPayRespone implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
