/*
 * Pairs a bitmap with a rotation in degrees, and derives the size the rotated image occupies plus
 * a matrix that draws it turned about its centre within that size.
 */
package cc.zenrirex.app.ui.camera.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
	
	public Bitmap bitmap;

	public int rotation;

	public RotateBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// The constructor reduces the angle modulo 360, so 450 becomes 90; setRotation stores its
		// value unchanged.
		this.rotation = rotation % 360;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getViewHeight() {
		if (bitmap == null) {
			return 0;
		}
		if (isRotatedSideways()) {
			return bitmap.getWidth();
		}
		return bitmap.getHeight();
	}

	public Matrix getImageMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0) {
			int cx = bitmap.getWidth() / 2;
			int cy = bitmap.getHeight() / 2;
			// For a 200x100 bitmap at 90 degrees, the centre (100,50) moves to the origin, turns,
			// then shifts to (50,100), the centre of the 100x200 view.
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(rotation);
			matrix.postTranslate(getViewWidth() / 2, getViewHeight() / 2);
		}
		return matrix;
	}

	public int getRotation() {
		return rotation;
	}

	public int getViewWidth() {
		if (bitmap == null) {
			return 0;
		}
		if (isRotatedSideways()) {
			return bitmap.getHeight();
		}
		return bitmap.getWidth();
	}

	public boolean isRotatedSideways() {
		// Odd quarter turns count as sideways: 90 gives 1 and 270 gives 3 (true), 180 gives 2
		// (false), and sideways swaps width and height.
		return (rotation / 90) % 2 != 0;
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
