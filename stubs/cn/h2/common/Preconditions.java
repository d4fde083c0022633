// Stand-in for the h2 ad SDK's cn.h2.common.Preconditions: argument checks.
package cn.h2.common;

public final class Preconditions {
    public static void checkNotNull(Object o) {
        if (o == null) throw new NullPointerException();
    }
}
