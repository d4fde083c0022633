package cc.zenrirex.gallery.utils;

/** Bundle key helpers. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A key unique to the class: its full name, then the given name. */
    public static String buildKey(Class<?> clazz, String name) {
        return clazz.getName() + "." + name;
    }
}
