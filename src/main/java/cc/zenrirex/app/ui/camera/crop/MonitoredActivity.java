/*
 * Abstract activity base that relays four lifecycle events (create, start, stop, destroy) to its
 * registered listeners, in registration order, each only after the superclass handler has run.
 * Callers register through addLifeCycleListener, which skips a listener already present.
 * LifeCycleAdapter supplies empty handlers, so a listener can override only the events it needs.
 */
package cc.zenrirex.app.ui.camera.crop;

import android.os.Bundle;

import cc.zenrirex.core.FpActivity;

import java.util.ArrayList;

public abstract class MonitoredActivity extends FpActivity {

	public final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	public static class LifeCycleAdapter implements LifeCycleListener {

		@Override
		public void onActivityCreated(MonitoredActivity activity) {}

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {}

		@Override
		public void onActivityStarted(MonitoredActivity activity) {}

		@Override
		public void onActivityStopped(MonitoredActivity activity) {}
	}

	public interface LifeCycleListener {

		public void onActivityCreated(MonitoredActivity activity);

		public void onActivityDestroyed(MonitoredActivity activity);

		public void onActivityStarted(MonitoredActivity activity);

		public void onActivityStopped(MonitoredActivity activity);
	}

	  public void addLifeCycleListener(LifeCycleListener listener) {
	    // The duplicate check uses equals, so a listener registered twice is still notified once
	    // per event.
	    if (listeners.contains(listener)) return;
	    listeners.add(listener);
	  }

	  public void removeLifeCycleListener(LifeCycleListener listener) {
	    listeners.remove(listener);
	  }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Listeners added after this call returns never receive onActivityCreated for this activity.
		super.onCreate(savedInstanceState);

		// Callbacks must not add or remove listeners. Changing the ArrayList during this for-each
		// throws ConcurrentModificationException, and the same holds for the other three loops.
		for (LifeCycleListener listener : listeners) {
		   listener.onActivityCreated(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		for (LifeCycleListener listener : listeners) {
		    listener.onActivityDestroyed(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		for (LifeCycleListener listener : listeners) {
		    listener.onActivityStarted(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (LifeCycleListener listener : listeners) {
		   listener.onActivityStopped(this);
		}
	}
}
