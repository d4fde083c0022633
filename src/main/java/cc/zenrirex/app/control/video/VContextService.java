/*
 * Base for services owned by a VController; it holds the controller and a Handler on the host
 * activity's main looper.
 */
package cc.zenrirex.app.control.video;

import android.os.Handler;

import cc.zenrirex.app.model.edit.IDisposable;

public abstract class VContextService implements IDisposable {
	public boolean mDisposed = false;
	public Handler mHandler;
	private VController mContext;
	
	
	public VContextService(VController context) {
		mContext = context;
		mHandler = new Handler(context.getBaseActivity().getMainLooper());
	}

	public void internalDispose() {
		// The subclass's cleanup runs while the context and handler are still set. Afterwards both
		// are null and isActive returns false.
		dispose();
		mDisposed = true;
		mHandler = null;
		mContext = null;
	}
	
	public VController getContext(){
		return mContext;
	}
	public boolean isActive(){
		return !mDisposed;
	}
}
