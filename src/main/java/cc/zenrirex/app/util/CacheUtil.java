/*
 * Stores lists and objects with Java serialization in the app's private files directory, one file
 * per key. Each file name is an MD5 of the key, a fixed string and the current user's uid, so each
 * user gets separate files for the same key. Loads return null when the context is null or the
 * file is missing or unreadable. Saves delete the old file first and print, rather than throw, any
 * failure. The class-keyed overloads use the class's simple name as the key.
 */
package cc.zenrirex.app.util;

import android.content.Context;

import cc.zenrirex.app.helper.UserHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 缓存数据工具类
 */
public class CacheUtil {

	/**
	 * Cache keys for the load and save methods; each is turned into a file name by
	 * getCacheFileName.
	 */
	public final static String IMMSGCACHE = "IMMSGCACHE";

	public final static String AT_USER_LIST = "AT_USER_LIST";

	public final static String CHATLIST = "CHATLIST";

	public final static String NOTICELIST = "NOTICELIST";

	public final static String AT_MESSAGE = "AT_MESSAGE";

	public final static String LINKLIST = "LINKLIST";

	public final static String DISCOVERCACHE = "DISCOVERCACHE";

	public final static String CARD_LIST = "CARD_LIST";

	public final static String SQUAREBANNER = "SQUAREBANNER";

	public final static String COMMENT = "COMMENT";

	/**
	 * 点击城市跳转城市列表，城市页缓存
	 */
	public final static String DISCOVER_SEARCH_CITY = "DISCOVER_SEARCH_CITY";
	/**
	 * 地址
	 */
	public final static String ADRESS = "ADRESS";

	/**
	 * 搜索 - 搜索缓存
	 */
	public final static String SEARCH_TAG = "SEARCH_TAG";

	/**
	 * 搜索 - 搜索缓存
	 */
	public final static String SEARCH_USER = "SEARCH_USER";

	public static final String SEARCH_KEYWORD = "SEARCH_KEYWORD";

	public static final String SEARCH_CONTENT = "SEARCH_CONTENT";

	/**
	 * home顶部的关注面板
	 */
	public static final String HOME_CONCERN_DATA = "HOME_CONCERN_DATA";

	public static final String MOVIE_LIST = "MOVIE_LIST";

	public final static String SEARCH_ADDRESS = "SEARCH_ADDRESS";

	/**
	 * The stored value differs from the constant's name; the file name comes from the value.
	 */
	public final static String HOME_SQUARE = "HOME_NEW_SQUARE";

	public static String getCacheFileName(String key) {

		// The uid is read on every call, so the same key maps to a different file after the user
		// changes. Changing the middle string leaves all existing cache files unreachable.
		return DigestUtils.md5(key + "5.4.3204" + UserHelper.getInstance().getUser().getUid());
	}

	/**
	 * 通过反射获取泛型的Class类型
	 */
	@SuppressWarnings("unchecked")
	public static Class<Object> getSuperClassGenricType(Class clazz, int index) {

		// Example: for class Foo extends Base<String>, index 0 gives String.class. An out-of-range
		// index, a raw superclass, or an argument that is a type variable or parameterized type
		// all give Object.class.
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType))// 如果没有实现ParameterizedType接口，即不支持泛型，所以直接返回Object.class
		{
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			return Object.class;
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}


	/**
	 * The cast to List<T> is unchecked, so a file holding other element types loads without error
	 * and fails only when an element is used.
	 */
	public static <T> List<T> loadList(Context ctx, String key) {
		if (ctx == null) {
			return null;
		}
		List<T> list = null;
		File targetDir = ctx.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(key));
		if (dataFile.exists()) {
			// try-with-resources closes both streams; any read or class failure is printed and
			// null is returned.
			try (FileInputStream in = ctx.openFileInput(getCacheFileName(key)); ObjectInputStream input = new ObjectInputStream(in)) {
				list = (List<T>) input.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The cast to T is unchecked, so a wrong type surfaces at the caller's assignment or later
	 * use.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T loadObject(Context ctx, String key) {
		if (ctx == null) {
			return null;
		}
		T obj = null;
		File targetDir = ctx.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(key));
		if (dataFile.exists()) {
			try (FileInputStream in = ctx.openFileInput(getCacheFileName(key)); ObjectInputStream input = new ObjectInputStream(in)) {
				obj = (T) input.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return obj;
	}


	/**
	 * A null key is skipped silently.
	 */
	public static <T> void saveList(Context ctx, List<T> list, String key) {
		if (ctx == null || key == null) {
			return;
		}
		File targetDir = ctx.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(key));
		if (dataFile.exists()) {
			// The old file is removed first, so if the write below fails there is no cache for
			// this key and the next load returns null.
			dataFile.delete();
		}
		try {
			ObjectOutputStream output = new ObjectOutputStream(ctx.openFileOutput(getCacheFileName(key), Context.MODE_PRIVATE));
			output.writeObject(list);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * obj must be Serializable; otherwise NotSerializableException is caught and printed and
	 * nothing is stored.
	 */
	public static <T> void saveObject(Context ctx, T obj, String key) {
		if (ctx == null || key == null) {
			return;
		}
		File targetDir = ctx.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(key));
		if (dataFile.exists()) {
			dataFile.delete();
		}
		try {
			ObjectOutputStream output = new ObjectOutputStream(ctx.openFileOutput(getCacheFileName(key), Context.MODE_PRIVATE));
			output.writeObject(obj);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 读取缓存的List
	 */
	public static <T> List<T> loadList(Context context, Class<T> key) {

		// A null context throws NullPointerException here, rather than returning null as the
		// string-keyed load does.
		String actionKey = key.getSimpleName();

		List<T> list = null;
		File targetDir = context.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(actionKey));
		if (dataFile.exists()) {
			try (FileInputStream in = context.openFileInput(getCacheFileName(actionKey)); ObjectInputStream input = new ObjectInputStream(in)) {
				list = (List<T>) input.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 保存list到缓存
	 */
	public static <T> void saveList(Context context, List<T> list, Class<T> key) {

		if (context == null) {
			return;
		}

		// Classes with the same simple name in different packages share one cache file.
		String actionKey = key.getSimpleName();

		File targetDir = context.getFilesDir();
		File dataFile = new File(targetDir, getCacheFileName(actionKey));
		if (dataFile.exists()) {
			dataFile.delete();
		}
		try {
			ObjectOutputStream output = new ObjectOutputStream(context.openFileOutput(getCacheFileName(actionKey), Context.MODE_PRIVATE));
			output.writeObject(list);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
