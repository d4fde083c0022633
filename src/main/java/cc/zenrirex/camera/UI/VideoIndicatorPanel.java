/*
 * Implements a two-label mode indicator (movie and square) that slides sideways and swaps emphasis
 * when the selection changes. Tapping the unselected label calls setSelected, which builds
 * text-size and X-position property animators, plays them together in one AnimatorSet, and starts
 * two view Animations that blend the labels' text colors. The builders read currentModuleIndex as
 * the module being left, so it is updated only after they run. The panel listens to its own
 * AnimatorSet and forwards its end to an optional callback.
 */
package cc.zenrirex.camera.UI;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class VideoIndicatorPanel extends LinearLayout implements
		Animator.AnimatorListener {

	private TextView movieGuide;
	private TextView squareGuide;
	/**
	 * These colors and channel values are static, so all instances share them; initResources
	 * overwrites them from resources on every construction, replacing the initializer values.
	 */
	private static int selectedTextColor;
	private static int unselectedTextColor;
	/**
	 * Sizes are passed to TextView.setTextSize(float), so they are read as sp.
	 */
	private static int largeTextSize = 12;
	private static int smallTextSize = 10;

	private static int selectedAlpha = Color.alpha(0);
	private static int selectedRed = Color.red(selectedTextColor);
	private static int selectedGreen = Color.green(selectedTextColor);
	private static int selectedBlue = Color.blue(selectedTextColor);

	private static int unselectedAlpha = Color.alpha(unselectedTextColor);
	private static int unselectedRed = Color.red(unselectedTextColor);
	private static int unselectedGreen = Color.green(unselectedTextColor);
	private static int unselectedBlue = Color.blue(unselectedTextColor);

	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private ObjectAnimator movieTextAnimator;
	private ObjectAnimator squareTextAnimator;
	private ObjectAnimator positionAnimator;

	private GreenToWhiteAnimation greenToWhiteAnimation;
	private WhiteToGreenAnimation whiteToGreenAnimation;

	private AnimatorSet animatorSet;
	private AnimatioinCallback animationCallback;

	/**
	 * Pixel widths used to compute the panel's X for each index.
	 */
	private int screenWidth;
	private int indicatorWidth;
	private int indicatorHalfWidth;

	/**
	 * 0 selects the movie label and 1 the square label, matching the click handlers.
	 */
	private int currentModuleIndex = 0;
	private Context context;

	public VideoIndicatorPanel(Context context) {
		super(context);
		initResources(context);
	}

	public VideoIndicatorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public VideoIndicatorPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	/**
	 * The context must be an Activity, because the display width is read through its window
	 * manager; any other context throws ClassCastException here.
	 */
	private void initResources(Context context) {
		this.context = context;
		indicatorWidth = context.getResources().getDimensionPixelSize(
				R.dimen.module_indicator_width);
		indicatorHalfWidth = indicatorWidth / 2;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;

		selectedTextColor = context.getResources().getColor(R.color.c_white);
		selectedAlpha = Color.alpha(selectedTextColor);
		selectedRed = Color.red(selectedTextColor);
		selectedGreen = Color.green(selectedTextColor);
		selectedBlue = Color.blue(selectedTextColor);

		unselectedTextColor = context.getResources().getColor(
				R.color.c_white60);
		unselectedAlpha = Color.alpha(unselectedTextColor);
		unselectedRed = Color.red(unselectedTextColor);
		unselectedGreen = Color.green(unselectedTextColor);
		unselectedBlue = Color.blue(unselectedTextColor);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		movieGuide = (TextView) findViewById(R.id.movie_guide);
		squareGuide = (TextView) findViewById(R.id.square_guide);

		// The initial look matches index 0: movie large in the selected color, square small in the
		// unselected color.
		squareGuide.setTextSize(smallTextSize);
		squareGuide.setTextColor(unselectedTextColor);

		movieGuide.setTextSize(largeTextSize);
		movieGuide.setTextColor(selectedTextColor);
		// Same formula as createPositionAnimator with index 0, e.g. screenWidth 1080 and
		// indicatorWidth 200 give X = 540 - 100 = 440.
		setX(screenWidth / 2 - indicatorHalfWidth);
		
		movieGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the label that is already selected does nothing, so a running transition
				// is not restarted.
				if (currentModuleIndex != 0) {
					setSelected(0);
				}
			}
		});

		squareGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentModuleIndex != 1) {
					setSelected(1);
				}
			}
		});
	}

	/**
	 * The direction comes from currentModuleIndex, the module being left. From 0 the movie text
	 * shrinks from 12 to 10 and the square text grows from 10 to 12; from 1 it is the reverse.
	 * "TextSize" resolves to setTextSize(float).
	 */
	private void createTextSizeAnimators(int index) {
		switch (currentModuleIndex) {
		case 0:
			movieTextAnimator = ObjectAnimator.ofFloat(movieGuide, "TextSize",
					new float[] { largeTextSize, smallTextSize });
			squareTextAnimator = ObjectAnimator.ofFloat(squareGuide,
					"TextSize", new float[] { smallTextSize, largeTextSize });
			break;
		case 1:
			movieTextAnimator = ObjectAnimator.ofFloat(movieGuide, "TextSize",
					new float[] { smallTextSize, largeTextSize });
			squareTextAnimator = ObjectAnimator.ofFloat(squareGuide,
					"TextSize", new float[] { largeTextSize, smallTextSize });
			break;
		default:
			break;
		}
	}

	/**
	 * Each step of index moves the panel left by one indicator width. With screenWidth 1080 and
	 * indicatorWidth 200, index 0 targets 440 and index 1 targets 240, starting from the current X
	 * so an interrupted slide resumes smoothly.
	 */
	private void createPositionAnimator(int index) {
		positionAnimator = ObjectAnimator.ofFloat(
				this,
				"X",
				new float[] {
						getX(),
						screenWidth / 2 - index * indicatorWidth
								- indicatorHalfWidth });
	}

	/**
	 * Both color animations are created once and reused; each call only rebinds which label fades
	 * to the unselected color and which to the selected one, based on the module being left.
	 */
	private void createColorAnimators(int index) {
		if (whiteToGreenAnimation == null) {
			whiteToGreenAnimation = new WhiteToGreenAnimation();
			whiteToGreenAnimation.setDuration(250);
		}
		if (greenToWhiteAnimation == null) {
			greenToWhiteAnimation = new GreenToWhiteAnimation();
			greenToWhiteAnimation.setDuration(250);
		}
		switch (currentModuleIndex) {
		case 0:
			greenToWhiteAnimation.bindTextView(movieGuide);
			whiteToGreenAnimation.bindTextView(squareGuide);
			break;
		case 1:
			greenToWhiteAnimation.bindTextView(squareGuide);
			whiteToGreenAnimation.bindTextView(movieGuide);
			break;
		}
	}

	public void setAnimationCallback(AnimatioinCallback animationCallback) {
		this.animationCallback = animationCallback;
	}

	/**
	 * Any running set is cancelled so two transitions never drive the same properties at once.
	 */
	public void setSelected(int offset) {
		Log.v("mk", "setSelected() --------------------- index = " + offset);
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
		}
		// A fresh set is built on each call, with a 250 ms duration matching the color animations
		// and this panel as listener.
		if (animatorSet == null) {
			animatorSet = new AnimatorSet();
			animatorSet.setDuration(250);
			animatorSet.addListener(this);
		}
		createTextSizeAnimators(offset);
		createPositionAnimator(offset);
		createColorAnimators(offset);
		animatorSet.playTogether(movieTextAnimator, squareTextAnimator,
				positionAnimator);
		animatorSet.setInterpolator(interpolator);
		animatorSet.start();
		// The color animations start right after the set so both run over the same 250 ms.
		if (whiteToGreenAnimation != null) {
			whiteToGreenAnimation.start();
		}
		if (greenToWhiteAnimation != null) {
			greenToWhiteAnimation.start();
		}
		// Updated last because the builders above read the previous index to pick directions.
		currentModuleIndex = offset;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Makes sure the panel is fully opaque and both labels visible for the transition.
		setAlpha(1);
		movieGuide.setVisibility(View.VISIBLE);
		squareGuide.setVisibility(View.VISIBLE);
		invalidate();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (animationCallback != null) {
			animationCallback.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	/**
	 * Blends each ARGB channel linearly from the unselected color at time 0 to the selected color
	 * at time 1; with channels 153 and 255, time 0.5 gives 127 + 76 = 203.
	 */
	private class WhiteToGreenAnimation extends Animation {
		private TextView textView;

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			int alpha = (int) (selectedAlpha * interpolatedTime)
					+ (int) (unselectedAlpha * (1 - interpolatedTime));
			int red = (int) (selectedRed * interpolatedTime)
					+ (int) (unselectedRed * (1 - interpolatedTime));
			int green = (int) (selectedGreen * interpolatedTime)
					+ (int) (unselectedGreen * (1 - interpolatedTime));
			int blue = (int) (selectedBlue * interpolatedTime)
					+ (int) (unselectedBlue * (1 - interpolatedTime));

			int color = Color.argb(alpha, red, green, blue);
			textView.setTextColor(color);
		}

		/**
		 * Attaching the animation to the view lets it run on that view's draws once start() is
		 * called.
		 */
		public void bindTextView(TextView textView) {
			this.textView = textView;
			this.textView.setAnimation(this);
		}
	}

	/**
	 * The reverse blend: selected color at time 0, unselected color at time 1.
	 */
	private class GreenToWhiteAnimation extends Animation {
		private TextView textView;

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			int alpha = (int) (unselectedAlpha * interpolatedTime)
					+ (int) (selectedAlpha * (1 - interpolatedTime));
			int red = (int) (unselectedRed * interpolatedTime)
					+ (int) (selectedRed * (1 - interpolatedTime));
			int green = (int) (unselectedGreen * interpolatedTime)
					+ (int) (selectedGreen * (1 - interpolatedTime));
			int blue = (int) (unselectedBlue * interpolatedTime)
					+ (int) (selectedBlue * (1 - interpolatedTime));

			int color = Color.argb(alpha, red, green, blue);
			textView.setTextColor(color);
		}

		public void bindTextView(TextView textView) {
			this.textView = textView;
			this.textView.setAnimation(this);
		}
	}

	public int getmCurrentModuleIndex() {
		return currentModuleIndex;
	}

	/**
	 * Changes the index without animating or restyling; the next setSelected uses it to choose
	 * text-size directions and color targets.
	 */
	public void setmCurrentModuleIndex(int currentModuleIndex) {
		this.currentModuleIndex = currentModuleIndex;
	}

	/**
	 * Receives the end of the indicator's AnimatorSet.
	 */
	public interface AnimatioinCallback {
		public void onAnimationEnd();
	}

}
