/*
 * Subclasses the Getui SDK's PushService without adding any behavior.
 */
package cc.zenrirex.app.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {


    public GetuiPushService() {
        super();
    }
}
