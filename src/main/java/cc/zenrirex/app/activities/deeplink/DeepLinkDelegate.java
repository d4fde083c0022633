/*
 * Delegate that resolves deep links against the single AppDeepLinkModuleLoader registry it is
 * given.
 */
package cc.zenrirex.app.activities.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {

    public DeepLinkDelegate(AppDeepLinkModuleLoader registry) {
        super(Arrays.asList(registry));
    }
}
