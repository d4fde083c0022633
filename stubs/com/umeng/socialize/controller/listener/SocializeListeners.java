// Stand-in for Umeng social's com.umeng.socialize.controller.listener.SocializeListeners.
package com.umeng.socialize.controller.listener;

import java.util.Map;

public class SocializeListeners {
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }
}
