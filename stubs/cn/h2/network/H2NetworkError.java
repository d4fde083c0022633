// Stand-in for the h2 ad SDK's cn.h2.network.H2NetworkError: an ad server answer that holds no ad, and why.
package cn.h2.network;

import cn.h2.volley.VolleyError;

public class H2NetworkError extends VolleyError {
    public enum Reason {
        WARMING_UP, NO_FILL
    }

    private final Reason reason;
    private final Integer refreshTimeMillis;

    public H2NetworkError(Reason reason, Integer refreshTimeMillis) {
        super(null);
        this.reason = reason;
        this.refreshTimeMillis = refreshTimeMillis;
    }

    public Reason getReason() {
        return reason;
    }

    public Integer getRefreshTimeMillis() {
        return refreshTimeMillis;
    }
}
