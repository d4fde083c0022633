// Stand-in for the h2 ad SDK's cn.h2.common.AdFormat: the kind of ad a view asks for.
package cn.h2.common;

public enum AdFormat {
    BANNER
}
