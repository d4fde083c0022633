/*
 * Draws a tap-to-focus marker on a transparent SurfaceView placed on top of the window: a supplied
 * bitmap centred on the point, or else a green anti-aliased circle of radius ringRadius.
 * CameraView calls drawFocusAt on a single-finger down, and calls clearFocusRing after focusing or
 * on multi-touch. Both drawing methods are synchronized, so a draw and a clear never overlap.
 */
package cc.zenrirex.app.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FocusView extends SurfaceView implements SurfaceHolder.Callback {
	private Context context;
	private Bitmap focusBitmap;
	private float ringRadius;
	protected SurfaceHolder holder;

	public FocusView(Context context) {
		super(context);
	}

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor, and with the one-argument constructor, context and holder stay
		// null, so setBitmap(int) and setRectWidth need the two-argument constructor.
		if (!isInEditMode()) {
			this.context = context;
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			// 25 dp converted to pixels and rounded, e.g. 50 at density 2.0.
			ringRadius = (int) (25 * displaymetrics.density + 0.5f);

			this.holder = getHolder();
			
			if (holder != null) {
				holder.addCallback(this);
				holder.setFormat(PixelFormat.TRANSPARENT);
				setZOrderOnTop(true);
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Clears the whole surface with a CLEAR paint before drawing, so only one marker shows at a
	 * time; nothing is drawn while lockCanvas returns null.
	 */
	public synchronized void drawFocusAt(float x, float y) {
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.TRANSPARENT);
		Paint maskPaint = new Paint();
		maskPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		canvas.drawPaint(maskPaint);
		
		Paint circleStroke;
		if (focusBitmap != null) {
			circleStroke = maskPaint;
			circleStroke.setXfermode(new PorterDuffXfermode(Mode.SRC));
			// Centres the bitmap on the point; the half sizes use integer division.
			canvas.drawBitmap(focusBitmap, x - focusBitmap.getWidth() / 2, y - focusBitmap.getHeight() / 2, maskPaint);
		} else {
			circleStroke = new Paint();
			circleStroke.setStrokeWidth(1.5f);
			circleStroke.setStyle(Paint.Style.STROKE);
			circleStroke.setColor(Color.GREEN);
			circleStroke.clearShadowLayer();
			circleStroke.setAntiAlias(true);
			canvas.drawCircle(x, y, ringRadius, circleStroke);
		}
		
		holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Wipes the surface to full transparency; a NullPointerException, such as one from a null
	 * canvas before the surface exists, is caught and printed.
	 */
	synchronized void clearFocusRing() {
		try {
			if (holder != null) {
				Canvas canvas = holder.lockCanvas();
				Paint maskPaint = new Paint();
				maskPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
				canvas.drawPaint(maskPaint);
				
				Paint srcPaint = maskPaint;
				srcPaint.setXfermode(new PorterDuffXfermode(Mode.SRC));
				canvas.drawColor(Color.TRANSPARENT);
				
				holder.unlockCanvasAndPost(canvas);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void setBitmap(int res) {
		focusBitmap = BitmapFactory.decodeResource(context.getResources(), res);
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.focusBitmap = bitmap;
	}

	/**
	 * Takes a radius in dp and stores it in pixels with the same rounding as the constructor.
	 */
	public void setRectWidth(int ringRadius) {
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		this.ringRadius = (int) (ringRadius * displaymetrics.density + 0.5f);
	}
	
}
