/*
 * Builds the point list for a tone curve. ToneCurveSpline hands the control points to the
 * superclass's a unchanged; any other type, including a null toneCurveType, takes a straight-line
 * path instead. That path pads the points out to x=0 and x=255, then emits one point per integer x
 * between consecutive control points, with y clamped to 0..255.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.graphics.Point;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import java.util.ArrayList;

public class GPUImageGeneralToneCurveFilter extends GPUImageToneCurveFilter {
    public GPUImageGeneralToneCurveFilter.ToneCurveType toneCurveType;

    @Override
    protected ArrayList<Point> a(Point[] points) {
        ArrayList<Point> convertedPoints;
        if (this.toneCurveType == GPUImageGeneralToneCurveFilter.ToneCurveType.ToneCurveSpline) {
            convertedPoints = super.a(points);
        } else {
            // Every other type joins the points with straight segments, padded out to 0 and 255 at the ends.
            int i;
            Point firstPoint;
            Point lastPoint;
            int index;
            // Needs at least one point, since points[0] is read unguarded. Example:
            // (10,20),(200,220) has an x above 1 at the start and below 254 at the end, so
            // preCount becomes 4 and the array becomes (0,0),(10,20),(200,220),(255,255).
            int preCount = points.length;
            firstPoint = points[0];
            lastPoint = points[points.length - 1];
            // A first x of 0 or 1 gets no (0,0) in front of it, just as a last x of 254 or 255
            // gets no (255,255) after it.
            if (firstPoint.x > 1) {
                ++preCount;
            }

            if (lastPoint.x < 254) {
                ++preCount;
            }

            Point[] newPoints = new Point[preCount];
            index = 0;
            if (firstPoint.x > 1) {
                newPoints[index++] = new Point(0, 0);
            }

            for (i = 0; i < points.length; ++index) {
                newPoints[index] = points[i];
                ++i;
            }

            if (lastPoint.x < 254) {
                newPoints[index++] = new Point(255, 255);
            }

            convertedPoints = this.interpolatePoints(newPoints);
        }

        return convertedPoints;
    }

    protected ArrayList<Point> interpolatePoints(Point[] points) {
        int count = points.length;
        ArrayList<Point> convertedPoints = new ArrayList<>(count + 1);

        for (int i = 0; i < count - 1; ++i) {
            Point point1 = points[i];
            Point point2 = points[i + 1];

            for (int x = point1.x; x < point2.x; ++x) {
                // rate is never 0 here, because the inner loop runs only when point2.x is greater
                // than point1.x; a duplicate or decreasing x makes that segment emit nothing.
                int rate = point2.x - point1.x;
                int diff = x - point1.x;
                // This is double arithmetic, so the fraction reaches the rounding: between (0,0) and
                // (128,64), x=3 gives 192/128 = 1.5.
                double y = point1.y + (double) diff * (point2.y - point1.y) / rate;
                // Clamping matters only for control points outside 0..255, since a straight
                // segment between in-range points stays in range.
                if (y > 255.0D) {
                    y = 255.0D;
                } else if (y < 0.0D) {
                    y = 0.0D;
                }

                convertedPoints.add(new Point(x, (int) Math.round(y)));
            }
        }

        // Each segment stops one short of its end x, so the final point is added here. The padded
        // example above yields x=0..254 plus (255,255), 256 points in all.
        convertedPoints.add(points[points.length - 1]);
        return convertedPoints;
    }

    public enum ToneCurveType {
        ToneCurveSpline,
        ToneCurveLinear,
        ToneCurveAll
    }
}
