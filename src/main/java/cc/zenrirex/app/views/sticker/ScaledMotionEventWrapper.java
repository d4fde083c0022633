/*
 * Converts a raw touch event into view coordinates and measures how a gesture has moved, turned
 * and stretched since its baseline. Each wrapper divides event positions by scale and then
 * subtracts the offset. On a down event, or when the pointer count stops matching the baseline, it
 * replaces the static TransformState baseline, and getTransformDifference compares the current
 * event against it. The baseline and the tap tracking are static, so every wrapper shares them,
 * and wrappers must be built in event order for the diffs and the tap flag to hold. An optional
 * anchor point stands in for a second finger.
 */
package cc.zenrirex.app.views.sticker;

import android.graphics.RectF;
import android.view.MotionEvent;

import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class ScaledMotionEventWrapper {
	/**
	 * Static, so it outlives each wrapper; only resetState replaces it, and getTransformDifference
	 * creates it on first use.
	 */
	public static TransformState sharedState;
	public final MotionEvent event;
	public final float scale;
	public final float offsetX;
	public final float offsetY;
	/**
	 * Set by resetState and never cleared, so setAnchor can tell the baseline was rebuilt during
	 * construction without the anchor.
	 */
	public boolean stateDirty = false;
	public Point anchor = null;

	/**
	 * Static so the wrapper for an up event can read what the wrapper for the down event recorded.
	 */
	public static long lastDownTime;
	public static float downX, downY;
	public static boolean tapped;
	public MotionEvent lastEvent;

	public ScaledMotionEventWrapper(MotionEvent event, float scale, float offsetX, float offsetY) {
		this.event = event;
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		switch (getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			resetState();

			if (lastEvent == null || !lastEvent.equals(event)) {
				lastEvent = event;
				lastDownTime = System.currentTimeMillis();
				downX = getScaledX(0);
				downY = getScaledY(0);
				tapped = false;
			}

			break;
		case MotionEvent.ACTION_UP:
			// A tap is an up within 200 ms of the down and less than 15 dp from it; at density 2 a
			// 20 px move is 10 dp and still counts.
			if (System.currentTimeMillis() - lastDownTime < 200 && distance(downX, downY, getScaledX(0), getScaledY(0)) < 15) {
				tapped = true;
			}
			break;
		}

		if (getPointerCount() != 1) {
			// Zeroing the down time makes the elapsed time at the next up huge, so a gesture that
			// used more than one finger never counts as a tap.
			lastDownTime = 0;
		}

		// If the number of points changes at any time, reset the starting
		// position
		if (sharedState != null && sharedState.getPointerCount2() != getPointerCount()) {
			resetState();
		}
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
		// Returns dp rather than px so the tap threshold is the same at every screen density.
		return toDp(distanceInPx);
	}

	public static float toDp(float px) {
		return px / LocalDisplay.density;
	}

	public float getScaledX(int pointerIdx) {
		// Divides first and then subtracts, so the offset is in scaled units: x 300 at scale 2
		// with offset 50 gives 100.
		return event.getX(pointerIdx) / scale - offsetX;
	}

	public float getScaledY(int pointerIdx) {
		return event.getY(pointerIdx) / scale - offsetY;
	}

	public static Point getAnchor(ScaledMotionEventWrapper wrapper) {
		return wrapper.anchor;
	}

	public boolean isTapped() {
		return tapped;
	}

	public boolean hasAnchor() {
		return anchor != null;
	}

	public boolean isStateDirty() {
		return stateDirty;
	}

	public int getActionMasked() {
		return event.getAction() & MotionEvent.ACTION_MASK;
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	public TransformDiff getTransformDifference() {
		if (sharedState == null) {
			sharedState = new TransformState(this);
		}
		// Compares against the stored baseline without updating it, so the result is cumulative
		// since the last reset, not since the previous event.
		return sharedState.computeDiff(this);
	}

	public final void resetState() {
		sharedState = new TransformState(this);
		stateDirty = true;
	}

	public void setAnchor(float x, float y) {
		anchor = new Point(x, y);
		// If the constructor already reset the baseline, rebuild it now so it includes the anchor.
		if (isStateDirty()) {
			resetState();
		}
	}

	public static class Point {
		public Point() {

		}

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float x = 0, y = 0;
	}

	public static class TransformDiff {
		public final float distanceDelta;
		public final float angleDelta;
		public final float scaleFactor;
		public final float translateX;
		public final float translateY;
		/**
		 * Takes translateX and translateY before scaleFactor, unlike the order the fields are
		 * declared in.
		 */
		public TransformDiff(final float distanceDelta, final float angleDelta, final float translateX, final float translateY, final float scaleFactor) {
			this.distanceDelta = distanceDelta;
			this.angleDelta = angleDelta;
			this.translateX = translateX;
			this.translateY = translateY;
			this.scaleFactor = scaleFactor;
		}
	}

	public static class TransformState {
		/**
		 * One scaled point per pointer, with the anchor, when present, inserted at index 1.
		 */
		public final List<Point> points = new ArrayList<Point>();
		public final boolean anchored;

		public TransformState(ScaledMotionEventWrapper wrapper) {
			int pIdx = 0;
			final int pointerCount = wrapper.getPointerCount();
			for (int i = 0; i < pointerCount; i++) {
				Point p = null;
				if (points.size() > i) {
					p = points.get(pIdx++);
				}
				if (p == null) {
					p = new Point();
					points.add(p);
				}

				p.x = wrapper.getScaledX(i);
				p.y = wrapper.getScaledY(i);
			}

			anchored = wrapper.hasAnchor();

			if (anchored) {
				// Placing the anchor second lets one finger and the anchor act as a two-point pair
				// for angle, distance and center.
				points.add(1, getAnchor(wrapper));
			}
		}

		public Point getCenter() {
			if (anchored) {
				// When anchored, the anchor itself is the center, so transforms pivot around it.
				return points.get(1);
			} else {
				if (points.size() == 2) {
					Point p1 = points.get(0), p2 = points.get(1);
					// RectF centerX and centerY average opposite edges, which gives the midpoint
					// even when the points are not in order.
					RectF r = new RectF(p1.x, p1.y, p2.x, p2.y);
					return new Point(r.centerX(), r.centerY());
				} else {
					Point p = points.get(0);
					return new Point(p.x, p.y);
				}
			}
		}

		public float getAngle() {
			if (points.size() == 2) {
				Point p1 = points.get(0), p2 = points.get(1);
				// Angle of the vector from p2 to p1, folded into 0 to 360 degrees; p1 (0,10) and
				// p2 (0,0) give 90.
				float angle = (float) Math.toDegrees(Math.atan2(p1.y - p2.y, p1.x - p2.x));
				if (angle < 0) {
					angle += 360;
				}

				return angle;
			} else {
				return 0;
			}
		}

		public float getDistance() {
			if (points.size() == 2) {
				Point p1 = points.get(0), p2 = points.get(1);
				// Floored at 1 so the scaleFactor division in computeDiff never divides by zero
				// when the fingers meet.
				return Math.max((float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)), 1);
			}
			// Any other point count reports 1, which gives a scaleFactor of 1 and a distanceDelta
			// of 0.
			return 1;
		}

		public TransformDiff computeDiff(ScaledMotionEventWrapper wrapper) {
			final TransformState s1 = this;
			final TransformState s2 = new TransformState(wrapper);

			Point c1 = s1.getCenter();
			Point c2 = s2.getCenter();
			float angleDelta = s2.getAngle() - s1.getAngle();
			float distanceDelta = s2.getDistance() - s1.getDistance();

			float translateX = c2.x - c1.x;
			float translateY = c2.y - c1.y;

			// Ratio of the current spread to the baseline spread; a distance of 100 at the start
			// and 150 now gives 1.5, with a distanceDelta of 50.
			float scaleFactor = s2.getDistance() / s1.getDistance();

			return new TransformDiff(distanceDelta, angleDelta, translateX, translateY, scaleFactor);
		}

		public int getPointerCount2() {
			// An anchored state counts as one pointer, so it matches single-finger events and the
			// constructor does not reset the baseline on each move.
			return anchored ? 1 : points.size();
		}
	}
}
