// Stand-in for RongCloud's io.rong.imkit.RongContext: read access to the kit's user and group info caches.
package io.rong.imkit;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongIM.getInstance().userInfoCache.get(userId);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return RongIM.getInstance().groupInfoCache.get(groupId);
    }
}
