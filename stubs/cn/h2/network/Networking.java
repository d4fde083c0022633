// Stand-in for the h2 ad SDK's cn.h2.network.Networking: the request queue (each request on its own thread).
package cn.h2.network;

import android.content.Context;

public class Networking {
    public static class RequestQueue {
        public void add(AdRequest request) {
            new Thread(request::run).start();
        }
    }

    private static final RequestQueue queue = new RequestQueue();

    public static RequestQueue getRequestQueue(Context context) {
        return queue;
    }
}
