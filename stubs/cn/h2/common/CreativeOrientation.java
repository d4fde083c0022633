// Stand-in for the h2 ad SDK's cn.h2.common.CreativeOrientation: the orientation an ad asks the screen to keep.
package cn.h2.common;

public enum CreativeOrientation {
    PORTRAIT, LANDSCAPE, UNDEFINED
}
