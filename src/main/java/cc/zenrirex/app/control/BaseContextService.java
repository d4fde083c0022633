/*
 * Base for controller-bound services: it keeps the controller and a main-thread Handler, and
 * internalDispose runs the subclass dispose before clearing both and marking the service inactive.
 */
package cc.zenrirex.app.control;

import android.os.Handler;

import cc.zenrirex.app.model.edit.IDisposable;

/**
 * base service;
 * 
 */
public abstract class BaseContextService implements IDisposable {

	private IController mContext;
	
	public boolean mDisposed;
	
	public Handler mHandler;
	
	public BaseContextService(IController context) {
		this.mContext = context;
		mHandler = new Handler(context.getBaseContext().getMainLooper());
	}

	public IController getContext() {
		return mContext;
	}

	public void internalDispose() {
		dispose();
		mDisposed = true;
		mHandler = null;
		mContext = null;
	}
	
	public boolean isActive(){
		return !mDisposed;
	}
}
