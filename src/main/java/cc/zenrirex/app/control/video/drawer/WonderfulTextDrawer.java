/*
 * Draws the first string of a list as white, shadowed 20dp text, with a horizontal line at the
 * vertical centre that grows outward from the middle over the first 20 frames. The constructor
 * measures the text's width and height once, and draw reuses them. Width and height default to 0
 * and must be set before drawing, since both the text and the line are centred on them.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;
import com.daasuu.library.util.Util;

import java.util.List;

public class WonderfulTextDrawer extends BaseDrawer {

	private int width = 0, height = 0;
	private String mText;
	private float textWidth, textHeight;//文本宽高
	public Paint linepaint = new Paint();// 确定线的样式
	private Context context;

	public WonderfulTextDrawer(List<String> text, float radio, Context context) {
		super(radio);
		mPaint = new Paint();
		mPaint.setColor(context.getResources().getColor(R.color.white));
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(Util.convertDpToPixel(20, context) / radio);
		mPaint.setStrokeWidth(Util.convertDpToPixel(4, context));
		// With a null or empty list, mText stays null and the measured sizes stay 0.
		if (text != null && text.size() > 0) {
			mText = text.get(0);
			textHeight = mPaint.getTextSize();
			textWidth = mPaint.measureText(mText);
		}
		mPaint.setShadowLayer(5, 0, 3, 0xa6000000);
		linepaint.setColor(context.getResources().getColor(R.color.white));
		linepaint.setAntiAlias(true);
		linepaint.setTextSize(Util.convertDpToPixel(16, context) / radio);
		linepaint.setStrokeWidth(Util.convertDpToPixel(2, context) / radio);
		linepaint.setShadowLayer(5, 0, 3, 0xa6000000);
	}

	public WonderfulTextDrawer rotateRegistration(float x, float y) {
		setRotateRegistration(x, y);
		return this;
	}

	public WonderfulTextDrawer scaleRegistration(float x, float y) {
		setScaleRegistration(x, y);
		return this;
	}

	@Override
	public void draw(Canvas canvas, float canvasWidth, float canvasHeight, int outWidth, int outHeight, int frameIndex, boolean needRefreshViewBuffer) {
		// The baseline sits half the text size above the centre, so the text rests above the line
		// drawn at height/2.
		canvas.drawText(mText, (width / 2 - textWidth / 2), (height / 2 - textHeight / 2), mPaint);
		// The line is the text width minus 15dp/radio. For text 200 px wide, with 15dp at 30 px
		// and radio 1, that is 170 px.
		float mlineWidth = mPaint.measureText(mText) - LocalDisplay.dpToPx(15) / radio;
		if (frameIndex < 20) {
			// Frames 0 to 19 scale the line linearly: frame 10 draws 85 px, from width/2 - 42.5 to
			// width/2 + 42.5. From frame 20 on, the line is full length.
			mlineWidth = mlineWidth * frameIndex / 20.0f;
		}
		// width / 2 is integer division, so an odd width puts the centre half a pixel to the left.
		canvas.drawLine(width / 2 - mlineWidth / 2, height / 2, width / 2 + mlineWidth / 2, height / 2, linepaint);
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

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
