// Stand-in for the h2 ad SDK's cn.h2.common.AdReport: what was shown, for a report (unit, device, response).
package cn.h2.common;

import cn.h2.network.AdResponse;

import java.io.Serializable;

public class AdReport implements Serializable {
    public final String adUnitId;
    public final transient ClientMetadata clientMetadata;
    public final AdResponse adResponse;

    public AdReport(String adUnitId, ClientMetadata clientMetadata, AdResponse adResponse) {
        this.adUnitId = adUnitId;
        this.clientMetadata = clientMetadata;
        this.adResponse = adResponse;
    }
}
