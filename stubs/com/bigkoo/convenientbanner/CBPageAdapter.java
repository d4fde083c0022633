// Stand-in for ConvenientBanner 1.x's com.bigkoo.convenientbanner.CBPageAdapter: its page holder contract.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public class CBPageAdapter {
    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}
