// Stand-in for ConvenientBanner 1.x's com.bigkoo.convenientbanner.CBViewHolderCreator: makes a page holder.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
