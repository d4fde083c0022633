/*
 * Finds the element before or after a given one in an array, optionally wrapping around the ends,
 * and pairs two comma-separated rows into a map. Despite its name, getLast returns the previous
 * element, not the final one. The int and long overloads box the array through ObjectUtils and
 * delegate to the generic versions. They throw on an empty array, where the generic versions
 * return the default.
 */
package cc.zenrirex.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功　　能：数组工具类
 */
public class ArrayUtils {

	/**
	 * Throws even when called through reflection, so the class is never instantiated.
	 */
	private ArrayUtils() {
		/* cannot be instantiated */
		throw new AssertionError();
	}

	/**
	 * <p>
	 * 当wrap为false时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回列表中的最后一个元素
	 */
	public static <V> V getLast(V[] objects, V currentObject, V orElseDef, boolean wrap) {
		if (isEmpty(objects)) {
			return orElseDef;
		}

		// Only the first match is used, so with duplicates the neighbour of the earliest
		// occurrence is returned; equality is decided by ObjectUtils.isEquals.
		int lastIndex = -1;
		for (int i = 0; i < objects.length; i++) {
			if (ObjectUtils.isEquals(currentObject, objects[i])) {
				lastIndex = i;
				break;
			}
		}

		if (lastIndex == -1) {
			return orElseDef;
		}

		// Example: in {a, b, c} with current a, wrap returns c and no wrap returns the default.
		if (lastIndex == 0) {
			if (wrap) {
				return objects[objects.length - 1];
			}
			return orElseDef;
		}

		// Example: in {a, b, c} with current c at index 2, this returns b.
		return objects[lastIndex - 1];
	}

	/**
	 * <p>
	 * 当wrap为false时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回列表中的第一个元素
	 */
	public static <V> V getNext(V[] objects, V currentObject, V orElseDef, boolean wrap) {
		if (isEmpty(objects)) {
			return orElseDef;
		}

		int currentIndex = -1;
		for (int i = 0; i < objects.length; i++) {
			if (ObjectUtils.isEquals(currentObject, objects[i])) {
				currentIndex = i;
				break;
			}
		}

		if (currentIndex == -1) {
			return orElseDef;
		}

		// Example: in {a, b, c} with current c, wrap returns a and no wrap returns the default.
		if (currentIndex == objects.length - 1) {
			if (wrap) {
				return objects[0];
			}
			return orElseDef;
		}

		return objects[currentIndex + 1];
	}

	public static <V> boolean isEmpty(V[] items) {
		if (items == null || items.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * <p>
	 * 当wrap为false时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回列表中的最后一个元素
	 */
	public static <V> V getLast(V[] objects, V currentObject, boolean wrap) {
		// With a null default, "not found" and "found a null neighbour" both return null.
		return getLast(objects, currentObject, null, wrap);
	}

	/**
	 * <p>
	 * 当wrap为false时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回列表中的最后一个元素
	 */
	public static long getLast(long[] objects, long currentObject, long orElseDef, boolean wrap) {
		// A null array throws NullPointerException here.
		if (objects.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Long lastValue = getLast(ObjectUtils.transformLongArray(objects), currentObject, orElseDef, wrap);
		return lastValue.longValue();
	}

	/**
	 * <p>
	 * 当wrap为false时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回列表中的第一个元素
	 */
	public static <V> V getNext(V[] objects, V currentObject, boolean wrap) {
		return getNext(objects, currentObject, null, wrap);
	}

	/**
	 * <p>
	 * 当wrap为false时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回列表中的第一个元素
	 */
	public static long getNext(long[] objects, long currentObject, long orElseDef, boolean wrap) {
		if (objects.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Long nextValue = getNext(ObjectUtils.transformLongArray(objects), currentObject, orElseDef, wrap);
		return nextValue.longValue();
	}

	/**
	 * <p>
	 * 当wrap为false时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回上一个位置的元素。如果当前元素是列表中第一个元素，将返回列表中的最后一个元素
	 */
	public static int getLast(int[] objects, int currentObject, int orElseDef, boolean wrap) {
		if (objects.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Integer lastValue = getLast(ObjectUtils.transformIntArray(objects), currentObject, orElseDef, wrap);
		return lastValue.intValue();
	}

	/**
	 * <p>
	 * 当wrap为false时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回默认值
	 * <p>
	 * 当wrap为true时，返回下一个位置的元素。如果当前元素是列表中最后一个元素，将返回列表中的第一个元素
	 */
	public static int getNext(int[] objects, int currentObject, int orElseDef, boolean wrap) {
		if (objects.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Integer nextValue = getNext(ObjectUtils.transformIntArray(objects), currentObject, orElseDef, wrap);
		return nextValue.intValue();
	}

	/**
	 * 读取二维数组中的一行的值
	 * 
	 * @param strings
	 *            二维数据 和一维数据的含义解释  如   d,123,12   s0,0/1/0
	 * 
	 * @return 返回一行的数据
	 */
	public static Map<String, String> getTwoDimensionalArray(String[] strings) {

		Map<String, String> map = new HashMap<String, String>();

		// Only the first two rows are read: keys from row 0 and values from row 1, matched by
		// position. Example: {"a,b", "1,2"} gives {a=1, b=2}. Fewer than two rows gives an empty
		// map. A value row shorter than the key row throws ArrayIndexOutOfBoundsException. Extra
		// values are ignored, and for a repeated key the later value wins.
		if (strings.length > 1) {
			String[] key = strings[0].split(",");
			String[] value = strings[1].split(",");
			for (int i = 0; i < key.length; i++) {
				map.put(key[i], value[i]);
			}
		}

		return map;
	}
}
