// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2ErrorCode: why an ad did not load.
package cn.h2.mobileads;

public enum H2ErrorCode {
    UNSPECIFIED, WARMUP, NO_FILL, NO_CONNECTION, SERVER_ERROR, ADAPTER_NOT_FOUND
}
