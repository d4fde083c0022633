// Stand-in for the h2 ad SDK's cn.h2.common.event.H2Events: the kinds of the SDK's requests.
package cn.h2.common.event;

public class H2Events {
    public enum Type {
        RES_REQUEST
    }
}
