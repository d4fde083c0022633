// Stand-in for the h2 ad SDK's cn.h2.common.VisibleForTesting: marks members kept visible for tests.
package cn.h2.common;

public @interface VisibleForTesting {
}
