/*
 * Paints a recording-style overlay on each video frame: four corner images inset by 6dp, an
 * elapsed-time label at the bottom right, and a red dot that shows on even seconds and hides on
 * odd ones, so it blinks once per second. The constructor decodes the bitmaps once from PNG files
 * in the location directory, and end releases them. After end, the null checks make draw skip the
 * images. Width and height start at 0 and must be set through the setters before drawing, because
 * every position is measured from them.
 */
package cc.zenrirex.app.control.video.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.daasuu.library.drawer.BaseDrawer;

public class RecoderDrawer extends BaseDrawer {

	private int width = 0, height = 0;

	private int mDrawCount = 0;
	private String imageUrl;
	private Context context;

	// 角标图片所在目录
	private String location;

	private Bitmap liftUpImage;
	private Bitmap rightUpImage;
	private Bitmap redImage;
	private Bitmap liftDownImage;
	private Bitmap rightDownImage;
	private int gap;
	public Paint paintText = new Paint();// 确定要写的文字的样式

	public RecoderDrawer(Context context, String location, float radio) {
		super(radio);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		this.context = context;
		this.location = location;

		// If a file fails to decode, BitmapFactory returns null and that field stays null. Draw
		// and end check each field, so a missing image is simply not drawn.
		liftUpImage = BitmapFactory.decodeFile(location + "/rec_LeftUp.png");
		liftDownImage = BitmapFactory.decodeFile(location + "/rec_LeftDown.png");
		rightUpImage = BitmapFactory.decodeFile(location + "/rec_RightUp.png");
		rightDownImage = BitmapFactory.decodeFile(location + "/rec_RightDown.png");
		redImage = BitmapFactory.decodeFile(location + "/rec_red1.png");

		gap = LocalDisplay.dpToPx(6);

		paintText.setColor(context.getResources().getColor(R.color.white));
		paintText.setAntiAlias(true);
		paintText.setTextSize(LocalDisplay.dpToPx(8));
	}

	@Override
	public void draw(Canvas canvas, float canvasWidth, float canvasHeight, int outWidth, int outHeight, int frameIndex, boolean needRefreshViewBuffer) {

		// Milliseconds since the clip start: frame 75 at 25 fps gives 3000 ms. The multiplication
		// is done in int before widening to long.
		long showTime = frameIndex * 1000 / MediaItemUtils.getDefaultFrameRate(); //当前帧对应的毫秒数
		String showTimeStr = millisecondToTimeString(showTime, false);

		if (liftUpImage != null && !liftUpImage.isRecycled()) {
			canvas.drawBitmap(liftUpImage, gap, gap, mPaint);
		}

		if (liftDownImage != null && !liftDownImage.isRecycled()) {
			// Each bottom corner subtracts the bitmap height plus gap from height, so the image's
			// lower edge sits gap pixels above the bottom.
			canvas.drawBitmap(liftDownImage, gap, height - liftDownImage.getHeight() - gap, mPaint);
		}

		if (rightUpImage != null && !rightUpImage.isRecycled()) {
			canvas.drawBitmap(rightUpImage, width - rightUpImage.getWidth() - gap, gap, mPaint);
		}

		if (rightDownImage != null && !rightDownImage.isRecycled()) {
			canvas.drawBitmap(rightDownImage, width - rightDownImage.getWidth() - gap, height - rightDownImage.getHeight() - gap, mPaint);
		}
		paintText.getTextSize();

		// Right-aligns the label so it ends 2*gap from the right edge, with its baseline 2*gap
		// above the bottom.
		int photolen = (int) (paintText.measureText(showTimeStr));//获得字符串在当前画笔下的像素长度
		canvas.drawText(showTimeStr, width - photolen - (gap * 2), height - (gap * 2), paintText);

		// Reads the seconds field after the last colon: "00:00:03" gives 3, which is odd, so the
		// dot is hidden. This depends on the string ending in whole seconds, as it does with
		// displayCentiSeconds false.
		int second = Integer.parseInt(showTimeStr.substring(showTimeStr.lastIndexOf(":") + 1, showTimeStr.length()));
		boolean flag = (second % 2 == 0 ? true : false);
		if (flag) {
			if (redImage != null && !redImage.isRecycled() && rightUpImage != null) {
				// Placement uses rightUpImage's size, so redImage is skipped when rightUpImage is
				// missing.
				canvas.drawBitmap(redImage, width - rightUpImage.getWidth() / 2, gap + rightUpImage.getHeight() / 3, mPaint);
			}
		}
	}

	/**
	 * Formats milliseconds as HH:MM:SS, truncating toward zero. For example, 3725000 ms gives 3725
	 * seconds, 62 minutes and 1 hour, with remainders of 2 minutes and 5 seconds, so "01:02:05".
	 * Under one hour the hours print as "00"; 100 hours or more print all their digits.
	 */
	private static String millisecondToTimeString(long milliSeconds, boolean displayCentiSeconds) {
		long seconds = milliSeconds / 1000; // round down to compute seconds
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long remainderMinutes = minutes - (hours * 60);
		long remainderSeconds = seconds - (minutes * 60);

		StringBuilder timeStringBuilder = new StringBuilder();

		// Hours
		if (hours > 0) {
			if (hours < 10) {
				timeStringBuilder.append('0');
			}
			timeStringBuilder.append(hours);

			timeStringBuilder.append(':');
		} else {
			timeStringBuilder.append('0');
			timeStringBuilder.append('0');
			timeStringBuilder.append(':');
		}

		// Minutes
		if (remainderMinutes < 10) {
			timeStringBuilder.append('0');
		}
		timeStringBuilder.append(remainderMinutes);
		timeStringBuilder.append(':');

		// Seconds
		if (remainderSeconds < 10) {
			timeStringBuilder.append('0');
		}
		timeStringBuilder.append(remainderSeconds);

		// Centi seconds
		if (displayCentiSeconds) {
			timeStringBuilder.append('.');
			// Hundredths left after the whole seconds: 1234 ms gives (1234 - 1000) / 10 = 23,
			// appended as ".23".
			long remainderCentiSeconds = (milliSeconds - seconds * 1000) / 10;
			if (remainderCentiSeconds < 10) {
				timeStringBuilder.append('0');
			}
			timeStringBuilder.append(remainderCentiSeconds);
		}

		return timeStringBuilder.toString();
	}

	@Override
	public void end() {
		// Each bitmap is recycled to free its pixel memory and then nulled, so a later draw or a
		// second end skips it.
		if (liftUpImage != null && !liftUpImage.isRecycled()) {
			liftUpImage.recycle();
			liftUpImage = null;
		}
		if (liftDownImage != null && !liftDownImage.isRecycled()) {
			liftDownImage.recycle();
			liftDownImage = null;
		}
		if (rightUpImage != null && !rightUpImage.isRecycled()) {
			rightUpImage.recycle();
			rightUpImage = null;
		}
		if (rightDownImage != null && !rightDownImage.isRecycled()) {
			rightDownImage.recycle();
			rightDownImage = null;
		}

		if (redImage != null && !redImage.isRecycled()) {
			redImage.recycle();
			redImage = null;
		}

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
	 * Draw measures every corner and the label position from this value.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
