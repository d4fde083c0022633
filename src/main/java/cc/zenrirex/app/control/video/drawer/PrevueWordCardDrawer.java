/*
 * Draws one string from a list as a centred, shadowed white caption whose text size shrinks from
 * 40dp toward 20dp over the first frames. The constructor picks the string by index, and the
 * animation calls draw once per frame. Every text size is divided by radio, the factor also handed
 * to BaseDrawer.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;

import java.util.List;

public class PrevueWordCardDrawer extends BaseDrawer {

	private int mDrawCount = 0;

	private int width;
	private int height;
	public Context context;
	private String text;
	private int currentindex;
	private List<String> mText;

	public PrevueWordCardDrawer(List<String> mText, Context context, int width, int height, int currentIndex, float radio) {
		super(radio);
		this.context = context;
		this.currentindex = currentIndex;
		mPaint = new Paint();
		mPaint.setColor(context.getResources().getColor(R.color.white));
		mPaint.setAntiAlias(true);
		mPaint.setShadowLayer(5, 0, 3, 0xa6000000);
		mPaint.setTextSize(Util.convertDpToPixel(16, context) / radio);
		this.width = width;
		this.height = height;
		this.mText = mText;
		// An out-of-range index wraps with modulo: with 5 strings, index 7 picks entry 2. The
		// currentindex field keeps the index as passed.
		if (currentIndex >= 0 && currentIndex < mText.size()) {
			this.text = mText.get(currentIndex);
		} else {
			currentIndex = currentIndex % mText.size();
			this.text = mText.get(currentIndex);
		}
	}

	public PrevueWordCardDrawer rotateRegistration(float x, float y) {
		setRotateRegistration(x, y);
		return this;
	}

	public PrevueWordCardDrawer scaleRegistration(float x, float y) {
		setScaleRegistration(x, y);
		return this;
	}

	@Override
	public void draw(Canvas canvas, float canvasWidth, float canvasHeight, int outWidth, int outHeight, int frameIndex, boolean needRefreshViewBuffer) {
		// Size is (40 - frameIndex) dp for frames 0 to 19, e.g. 35dp at frame 5. From frame 20 it
		// stays at 20dp, so the step from frame 19 (21dp) to frame 20 is the last 1dp step.
		if (frameIndex < 20) {
			mPaint.setTextSize(Util.convertDpToPixel(40 - frameIndex, context) / radio);
		} else {
			mPaint.setTextSize(Util.convertDpToPixel(20, context) / radio);
		}

		if (!StrUtils.isBlank(text)) {
			Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
			float ch_textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			float ch_textWidth = mPaint.measureText(text);
			// The horizontal centre uses the width measured at the size just set. The baseline,
			// not the middle of the text, sits at height/2.
			canvas.drawText(text, width / 2.0F - ch_textWidth / 2, height / 2.0F, mPaint);
		}
	}

	@Override
	public void end() {
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	/**
	 * Treats the list as pairs and measures entry mDrawCount*2, which is entry 0 while mDrawCount
	 * is 0. It uses whatever text size the last draw set.
	 */
	public float getZHWidth() {
		return mPaint.measureText(mText.get(mDrawCount * 2));
	}

	public float getCHWidth() {
		return mPaint.measureText(mText.get(mDrawCount * 2 + 1));
	}
}
