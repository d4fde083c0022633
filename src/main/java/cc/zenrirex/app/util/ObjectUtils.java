/*
 * Static helpers for null-tolerant comparison and equality, for turning an object into a string
 * with null as empty, and for copying between primitive and boxed int and long arrays. The private
 * constructor throws, so no instance can be made, even through reflection.
 */
package cc.zenrirex.app.util;

/**
 * DESC：对象操作类
 */
public class ObjectUtils {

    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * 比较两个值的大小
     *
     * @return 返回-1表示obj1小于obj2，返回0表示obj1等于obj2，返回1表示obj1大于obj2
     */
    public static <V> int compare(V obj1, V obj2) {
        // Null sorts before any non-null value, and two nulls compare equal.
        if (null == obj1) {
            return null == obj2 ? 0 : -1;
        }

        if (null == obj2) {
            return +1;
        }

        // This is an unchecked cast, so a non-Comparable obj1 throws ClassCastException. The value
        // compareTo returns is passed through unchanged, so callers should test only its sign.
        Comparable<V> comparable = (Comparable<V>) obj1;
        return comparable.compareTo(obj2);
    }

    /**
     * 判断两个对象是否相等
     */
    public static boolean isEquals(Object obj1, Object obj2) {
        // Identity is checked before equals, and null equals only null.
        return obj1 == obj2 || (null == obj1 ? null == obj2 : obj1.equals(obj2));
    }

    /**
     * 将object转换为String，为null时转换为空字符串
     */
    public static String nullStrToEmpty(Object obj) {
        if (null == obj) {
            return "";
        }
        // A String argument is returned as it is. Any other object goes through toString.
        return (obj instanceof String ? (String) obj : obj.toString());
    }

    /**
     * 将int类型数组转换为Integer类型数组
     */
    public static Integer[] transformIntArray(int[] ids) {
        // A null array throws NullPointerException, and an empty array gives an empty result.
        Integer[] idArray = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) {
            idArray[i] = ids[i];
        }
        return idArray;
    }

    /**
     * 将long类型数组转换为Long类型数组
     */
    public static Long[] transformLongArray(long[] ids) {
        Long[] idArray = new Long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            idArray[i] = ids[i];
        }
        return idArray;
    }

    /**
     * 将Integer类型数组转换为int类型数组
     */
    public static int[] transformIntArray(Integer[] ids) {
        int[] idArray = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Unboxing throws NullPointerException at the first null element.
            idArray[i] = ids[i];
        }
        return idArray;
    }

    /**
     * 将Long类型数组转换为long类型数组
     */
    public static long[] transformLongArray(Long[] ids) {
        long[] idArray = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Same rule as above: a null Long element throws NullPointerException on unboxing.
            idArray[i] = ids[i];
        }
        return idArray;
    }

}
