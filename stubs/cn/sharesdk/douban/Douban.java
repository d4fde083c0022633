// Stand-in for ShareSDK's cn.sharesdk.douban.Douban platform.
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {
    public static final String NAME = "Douban";

    @Override
    public String getName() {
        return NAME;
    }
}
