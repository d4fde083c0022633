// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator: makes the holder of a page layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
