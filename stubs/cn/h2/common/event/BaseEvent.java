// Stand-in for the h2 ad SDK's cn.h2.common.event.BaseEvent: the names of tracked events.
package cn.h2.common.event;

public class BaseEvent {
    public enum Name {
        CLICK_REQUEST, IMPRESSION_REQUEST
    }
}
