// Stand-in for the h2 ad SDK's cn.h2.volley.VolleyError (Volley's): a failed request, with the server's answer when there was one.
package cn.h2.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }
}
