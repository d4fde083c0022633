/*
 * Empty marker class; its DeepLinkDispatch module annotation is the basis of the
 * AppDeepLinkModuleLoader registry used by DeepLinkActivity.
 */
package cc.zenrirex.app.activities.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkModule;

@DeepLinkModule
public class AppDeepLinkModule {
}
