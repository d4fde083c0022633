// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2BannerView: a banner view with its requested size in dips.
package cn.h2.mobileads;

import android.content.Context;
import android.util.AttributeSet;

public abstract class H2BannerView extends H2View {
    public int mAdViewWidth;
    public int mAdViewHeight;

    public H2BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
