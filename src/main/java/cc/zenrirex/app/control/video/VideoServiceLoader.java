/*
 * Keeps one service instance per class for a VController, keyed by the class's full name. A class
 * is registered first with register(Class). getService then returns the cached instance, or builds
 * one through the class's public constructor that takes a VController and caches it. Removal and
 * dispose call internalDispose on cached instances before dropping them.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.model.edit.IDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

public class VideoServiceLoader<T extends VContextService> implements IDisposable {

	public VController mContext;
	public VideoServiceLoader(VController context) {
		mContext = context;
		mServices = new HashMap<String, T>();
		mMap = new HashMap<String, Class<T>>();
	}

	public HashMap<String, T> mServices;
	public HashMap<String, Class<T>> mMap;

	/**
	 * Returns null when the name is not registered or when the constructor is missing or throws;
	 * those errors are only printed.
	 */
	private T get(String name, VController pCtx) throws IllegalAccessException,
			InstantiationException {
		if (mMap.containsKey(name)) {
			Class<T> classTemp = mMap.get(name);
			Constructor<?> conInstance;
			try {
				conInstance = classTemp
						.getConstructor(new Class[] { VController.class });
				return (T) conInstance
						.newInstance(new Object[] { pCtx });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void dispose() {
		// If one internalDispose throws, the loop stops there, but finally still empties the
		// cache.
		try {
			for (Iterator<String> iter = mServices.keySet().iterator(); iter
					.hasNext();) {
				T service = mServices.get(iter.next());
				service.internalDispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mServices.clear();
		}
	}

	public T getService(Class<T> clz) throws IllegalAccessException {
		T service = null;
		String name = clz.getName();
		if (mServices.containsKey(name)) {
			service = mServices.get(name);
		} else {
			try {
				service = get(name, mContext);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			}
			if (service != null) {
				// A T argument picks the register(T) overload, so the instance is cached under its
				// runtime class name and later calls return that same instance.
				register(service);
			}
		}
		return service;
	}

	public void register(Class t) {
		mMap.put(t.getName(), t);
	}

	public boolean remove(T t) {
		boolean hasOK = false;
		String key = t.getClass().getName();
		T t1 = mServices.remove(key);
		if (t1 != null) {
			t1.internalDispose();
			hasOK = true;
		}
		return hasOK;
	}

	public void register(T t) {
		mServices.put(t.getClass().getName(), t);
	}

	/**
	 * Unlike remove(T), this also unregisters the class and returns true whether or not an
	 * instance existed.
	 */
	public boolean remove(Class<? extends VContextService> clz) {
		String key = clz.getName();
		T t1 = mServices.remove(key);
		if (t1 != null) {
			t1.internalDispose();
		}
		mMap.remove(key);
		return true;
	}

}
