// Stand-in for ShareSDK's cn.sharesdk.twitter.Twitter platform.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    @Override
    public String getName() {
        return NAME;
    }
}
