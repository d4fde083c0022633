// Stand-in for the h2 ad SDK's cn.h2.mobileads.factories.CustomEventBannerAdapterFactory: makes a banner's custom event adapter.
package cn.h2.mobileads.factories;

import cn.h2.common.AdReport;
import cn.h2.mobileads.CustomEventBannerAdapter;
import cn.h2.mobileads.H2View;
import cn.h2.network.AdResponse;

import java.util.Map;

public class CustomEventBannerAdapterFactory {
    public static CustomEventBannerAdapter create(H2View view, String className, Map<String, String> serverExtras,
                                                  long broadcastIdentifier, AdReport adReport, AdResponse adResponse) {
        return new CustomEventBannerAdapter(view, className, adResponse);
    }
}
