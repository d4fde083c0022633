/*
 * Draws the device's current date as bold blue text with a white shadow near the bottom right of
 * the frame. The clock is read on every draw, so the label changes if the date changes during
 * rendering. The position is proportional to width and height, which start at 0, so call the
 * setters before drawing.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;

import java.util.Calendar;

public class TimesDrawer extends BaseDrawer {

	private int width = 0, height = 0;

	private int mDrawCount = 0;
	private String imageUrl;
	private Context context;

	private String location;

	public Paint paintText = new Paint();// 确定要写的文字的样式
	private float dstTextSize = -1;
	private int gap;

	public TimesDrawer(Context context, String location, float radio) {
		super(radio);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		this.context = context;
		this.location = location;

		gap = LocalDisplay.dpToPx(10);

		paintText.setColor(context.getResources().getColor(R.color.news_times_blue));
		paintText.setFakeBoldText(true);
		paintText.setShadowLayer(5, 1, 1, 0xffffffff);
		paintText.setAntiAlias(true);
		// The text size is divided by radio, the same factor passed to BaseDrawer.
		paintText.setTextSize(LocalDisplay.dpToPx(12) / radio);
	}

	@Override
	public void draw(Canvas canvas, float canvasWidth, float canvasHeight, int outWidth, int outHeight, int frameIndex, boolean needRefreshViewBuffer) {

		String showTimeStr = getCurrentTime();

		paintText.getTextSize();

		int photolen = (int) (paintText.measureText(showTimeStr));//获得字符串在当前画笔下的像素长度
		// x is 456/640 of the width, and the baseline sits width*0.021875 above the bottom. For
		// width 640 that gives x = 456 and 14 pixels up.
		canvas.drawText(showTimeStr, width * 456 / 640f, height - width * 0.021875f, paintText);

	}

	private String getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);//获取年份
		// Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
		int month = cal.get(Calendar.MONTH) + 1;//获取月份
		int day = cal.get(Calendar.DATE); //获取日
		// Prints year, month and day unpadded, separated by " . ".
		return String.format("%d . %d . %d", year, month, day);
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
