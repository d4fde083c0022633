/*
 * Creates service objects lazily and caches one instance per fully qualified class name. Classes
 * are registered first with register(Class). getService returns the cached instance or
 * reflectively calls the class's public constructor taking an IController, then caches the result.
 * Instances can also be registered directly under their runtime class name. The remove methods
 * dispose the cached instance, and dispose tears down every cached instance while keeping the
 * class registrations, so a later getService builds a fresh instance.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.model.edit.IDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 服务对象加载管理器. 非线程安全. 对象必须继承自BaseContextService.
 */
public class ServiceLoader<T extends BaseContextService> implements
		IDisposable {

	public IController mContext;
	public HashMap<String, T> mServices;
	public HashMap<String, Class<T>> mMap;

	public ServiceLoader(IController context) {
		mContext = context;
		mServices = new HashMap<String, T>();
		mMap = new HashMap<String, Class<T>>();
	}

	@SuppressWarnings("unchecked")
	private T get(String name, IController context)
			throws IllegalAccessException, InstantiationException {
		T result = null;
		if (mMap.containsKey(name)) {
			Class<T> clazz = mMap.get(name);
			Constructor<T> ctor;
			try {
				ctor = clazz.getConstructor(
						new Class[] { IController.class });
				result = ctor.newInstance(new Object[] { context });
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
		return result;
	}

	@Override
	public void dispose() {
		try {
			// If one internalDispose throws, the remaining services are skipped, but the finally
			// block still empties the cache.
			Iterator<String> i = mServices.keySet().iterator();
			while (i.hasNext()) {
				mServices.get(i.next()).internalDispose();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			mServices.clear();
		}
	}

    /**
     * On failure to construct, nothing is cached and null is returned, so a later call tries
     * again. Both checked construction errors are rethrown as IllegalAccessException carrying only
     * the message.
     */
    public T getService( Class<T> serviceClass) throws IllegalAccessException {
		T service = null;
		String name = serviceClass.getName();
        if (mServices.containsKey(name)) {
			service = mServices.get(name);
		} else {
            T newService;
			try {
				newService = get(name, mContext);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new IllegalAccessException(e.getMessage());
			}
			if (newService != null) {
				register(newService);
				service = newService;
			}
		}

		return service;
	}

	/**
	 * 注册一个服务对象类.
	 *
	 * @param clazz
	 *            the class must extend BaseContextService.
	 */
	@SuppressWarnings("unchecked")
	public void register(Class clazz) {
		// Keyed by class name; registering the same class again replaces the earlier entry.
		mMap.put(clazz.getName(), clazz);
	}

	/**
	 * 删除已经注册的服务.
	 *
	 * @param obj
	 *            待删除的服务
	 * @return boolean 删除成功.
	 */
	public boolean remove(T obj) {
		boolean result = false;
        // Looks up by the object's runtime class. It returns true only when an instance was cached
        // under that name, which it then disposes.
        String serviceName = obj.getClass().getName();
        BaseContextService removeService = mServices.remove(serviceName);

		if (removeService != null) {
            removeService.internalDispose();
			result = true;
		}

		return result;
	}

	/**
	 * 注册一个服务对象, 以类名为键.
	 */
	public void register(T obj) {
		// Keyed by runtime class, so a subclass instance is stored under the subclass name. An
		// existing entry is overwritten without being disposed.
		mServices.put(obj.getClass().getName(), obj);
	}

    public boolean remove(Class<? extends BaseContextService> serviceClass) {
		// 自动删除已注册的类
        String name = serviceClass.getName();

        T t = mServices.remove(name);
        if(t != null){
            t.internalDispose();
        }
		// remove it from avliable list.
		mMap.remove(name);
		return true;
	}

}
