/*
 * An ImageView that loads the refresh_rotate animation when it is built and starts with its
 * refreshing flag false; neither field is read anywhere in the view.
 */
package cc.zenrirex.app.views.plistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cc.zenrirex.app.R;

public class RotateImageView extends ImageView {

	private Animation rotateAnimation;

	private boolean refreshing;

	public RotateImageView(Context context) {
		// The one-argument constructor delegates down the chain, so the animation is loaded once
		// per constructor in the chain and the last assignment here is the one kept.
		this(context, null);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.refresh_rotate);
		refreshing = false;
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.refresh_rotate);
		refreshing = false;
	}

	public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.refresh_rotate);
		refreshing = false;
	}

}
