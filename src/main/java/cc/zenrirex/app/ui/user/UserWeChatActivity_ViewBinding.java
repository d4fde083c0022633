package cc.zenrirex.app.ui.user;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Connects the back image to the activity. A click calls back(), and every touch is passed to
 * onTouch for its pressed color. unbind removes both listeners, and a second call throws.
 */
public class UserWeChatActivity_ViewBinding implements Unbinder {
	public UserWeChatActivity target;

	public View backView;

	@SuppressLint("ClickableViewAccessibility")
	public UserWeChatActivity_ViewBinding(final UserWeChatActivity target, View source) {
		this.target = target;

		View view;
		// A single lookup serves both handlers, so the view is required and kept in backView for
		// removal on unbind.
		view = Utils.findRequiredView(source, R.id.img_back, "method 'back' and method 'onTouch'");
		backView = view;
		// The debouncing listener drops a repeat click that arrives before the previous one has
		// been handled, so finish is not triggered twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.back();
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touched, MotionEvent event) {
				// Whatever onTouch returns is passed straight on; because it returns false, the
				// view keeps handling the event and the click listener still fires.
				return target.onTouch(touched, event);
			}
		});
	}

	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		backView.setOnClickListener(null);
		backView.setOnTouchListener(null);
		backView = null;
	}
}
