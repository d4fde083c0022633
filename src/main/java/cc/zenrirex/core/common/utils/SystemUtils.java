package cc.zenrirex.core.common.utils;

/** Facts about the running VM. */
public class SystemUtils {

    /** The most heap this app may use, in megabytes. */
    public static double getApplicationTotalMemory() {
        return Runtime.getRuntime().maxMemory() / (1024.0 * 1024.0);
    }
}
