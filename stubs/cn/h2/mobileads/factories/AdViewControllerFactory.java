// Stand-in for the h2 ad SDK's cn.h2.mobileads.factories.AdViewControllerFactory: makes a view's controller.
package cn.h2.mobileads.factories;

import android.content.Context;

import cn.h2.mobileads.AdViewController;
import cn.h2.mobileads.H2View;

public class AdViewControllerFactory {
    public static AdViewController create(Context context, H2View view) {
        return new AdViewController(context, view);
    }
}
