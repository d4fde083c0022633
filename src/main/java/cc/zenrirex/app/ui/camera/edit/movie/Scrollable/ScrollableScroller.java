/*
 * Computes scroll positions over time for a scrolling view, using a spline-shaped deceleration
 * curve for flings. fling sets the start point, a clamped final point and a duration from the
 * launch velocity. The caller then calls computeScrollOffset on each frame and reads the updated
 * position, which stays inside the bounds given to fling. A static table, built when the class
 * loads, maps elapsed-time fractions to distance fractions along the curve. Friction and a
 * density-based coefficient are fixed in the constructor or changed by setFriction, and they scale
 * both the duration and the distance of later flings.
 */
package cc.zenrirex.app.ui.camera.edit.movie.Scrollable;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScrollableScroller {
    /**
     * Distance fraction along the fling curve at elapsed-time fractions 0, 0.01, ..., 1; entry 100
     * is fixed at 1.
     */
    private static final float[] splineTable = new float[101];
    /**
     * This is the ratio of two logarithms of values below 1, and it comes out greater than 1. So
     * the divisor (exponent - 1) in the spline formulas is positive, and higher speeds give longer
     * durations and larger distances.
     */
    private static float decelerationExponent = ((float) (Math.log(0.78) / Math.log(0.9)));
    private boolean finished;
    private final Interpolator interpolator;
    private float initialVelocity;
    /**
     * Selects the branch in computeScrollOffset: fling sets 1 for the spline curve, while 0 uses
     * the interpolator with deltaX, deltaY and durationReciprocal.
     */
    private int mode;
    /**
     * Display density times 160, fed into physicalScale so deceleration values grow with screen
     * density.
     */
    private final float physicalCoeff;
    private float decelVelocity;
    private float currVelocity;
    private int splineDistance;
    private boolean flywheel;
    private float decelerationScale;
    private float friction;
    private int startY;
    private int minY;
    private int startX;
    private int minX;
    private int maxX;
    private int maxY;
    private int finalY;
    private int finalX;
    private int currY;
    private int currX;
    private long startTime;
    private int duration;
    private float deltaX;
    private float durationReciprocal;
    private float deltaY;

    /**
     * Viscous easing curve: the input is stretched by 8, an exponential ramp covers the first
     * eighth, and the rest approaches a ceiling exponentially; ViscousFluidInterpolator rescales
     * the result so an input of 1 maps to 1.
     */
    private static float viscousFluid(float x) {
        x *= 8.0F;
        if (x < 1.0F) {
            x -= 1.0F - (float) Math.exp(-x);
        } else {
            x = 0.36787945F + (1.0F - 0.36787945F) * (1.0F - (float) Math.exp(1.0F - x));
        }
        return x;
    }

    public ScrollableScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.friction = ViewConfiguration.getScrollFriction();
        this.finished = true;
        if (interpolator == null) {
            this.interpolator = new ViscousFluidInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        this.physicalCoeff = (context.getResources()).getDisplayMetrics().density * 160.0F;
        // Used only by the non-fling branch of getCurrVelocity; setFriction recomputes it.
        this.decelVelocity = physicalScale(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        this.decelerationScale = physicalScale(0.84F);
    }

    private float physicalScale(float friction) {
        return 386.0878F * this.physicalCoeff * friction;
    }

    /**
     * Log of the speed relative to friction times decelerationScale; zero velocity gives negative
     * infinity, so both the duration and the distance come out as 0.
     */
    private double splineDeceleration(float velocity) {
        return Math.log(0.35F * Math.abs(velocity) / (this.friction * this.decelerationScale));
    }

    private int splineDuration(float velocity) {
        return (int) (1000.0D * Math.exp(splineDeceleration(velocity) / (ScrollableScroller.decelerationExponent - 1.0D)));
    }

    private double splineFlingDistance(float velocity) {
        return this.friction * this.decelerationScale * Math.exp(splineDeceleration(velocity) * (ScrollableScroller.decelerationExponent / (ScrollableScroller.decelerationExponent - 1.0D)));
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        float velocity;
        // While a flywheel fling is still running, the current speed is projected onto that
        // fling's direction and added to the new velocity, but only when the signs match on both
        // axes; because signum(0) is 0, a zero component matches only another zero.
        if (this.flywheel && !this.finished) {
            velocity = getCurrVelocity();
            float sx = this.finalX - this.startX;
            float sy = this.finalY - this.startY;
            float r = (float) Math.hypot(sx, sy);
            float x = sx / r;
            sy /= r;
            sx = x * velocity;
            sy *= velocity;
            if (Math.signum((float) velocityX) == Math.signum(sx) && Math.signum((float) velocityY) == Math.signum(sy)) {
                velocityX = (int) (sx + velocityX);
                velocityY = (int) (sy + velocityY);
            }
        }

        this.mode = 1;
        this.finished = false;
        // One combined speed drives the curve, and xRatio and yRatio split the distance back onto
        // each axis.
        velocity = (float) Math.hypot(velocityX, velocityY);
        this.initialVelocity = velocity;
        this.duration = splineDuration(velocity);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // With zero velocity the ratios fall back to 1, but the distance is then 0, so the final
        // point equals the start.
        float xRatio = velocity == 0.0F ? 1.0F : ((float) velocityX) / velocity;
        float yRatio = velocity == 0.0F ? 1.0F : ((float) velocityY) / velocity;
        double totalDistance = splineFlingDistance(velocity);
        // Velocity comes from hypot and is never negative, so the sign factor is 1 or 0.
        splineDistance = ((int) (totalDistance * Math.signum(velocity)));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Example: startY 100, yRatio -0.6 and a distance of 500 give finalY = 100 - 300 = -200,
        // which is then raised to minY if minY is greater.
        finalX = (int) Math.round(xRatio * totalDistance) + startX;
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);
        finalY = (int) Math.round(yRatio * totalDistance) + startY;
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    /**
     * Returns true while a scroll was running, including the call that finishes it; once the
     * scroll is finished it returns false and leaves the position untouched.
     */
    public boolean computeScrollOffset() {
        if (this.finished) {
            return false;
        } else {
            int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
            if (timePassed < this.duration) {
                float x;
                float x0;
                float y0;
                float p;
                float y1;
                float x1;
                switch (this.mode) {
                    case 0:
                        x = this.interpolator.getInterpolation(timePassed * this.durationReciprocal);
                        this.currX = (this.startX + Math.round(x * this.deltaX));
                        this.currY = (this.startY + Math.round(x * this.deltaY));
                        break;
                    case 1:
                        // Example: 250 ms into a 1000 ms fling gives x = 0.25 and index 25, so p
                        // is interpolated linearly between splineTable[25] and splineTable[26].
                        x = timePassed / (float) this.duration;
                        int index = (int) (100.0F * x);
                        x1 = 1.0F;
                        y1 = 0.0F;
                        if (index < 100) {
                            x0 = index / 100.0F;
                            x1 = (1 + index) / 100.0F;
                            y0 = splineTable[index];
                            // y1 becomes the local slope of the curve; past the last segment it
                            // stays 0, so the reported velocity drops to 0.
                            y1 = (splineTable[(1 + index)] - y0) / (x1 - x0);
                            p = y0 + y1 * (x - x0);
                        } else {
                            p = 1.0F;
                        }

                        // Slope times total distance over the duration gives distance per
                        // millisecond; multiplying by 1000 gives distance per second.
                        currVelocity = y1 * this.splineDistance / duration * 1000.0F;
                        this.currX = (this.startX + Math.round(p * (this.finalX - this.startX)));
                        this.currX = Math.min(this.currX, this.maxX);
                        this.currX = Math.max(this.currX, this.minX);
                        this.currY = (this.startY + Math.round(p * (this.finalY - this.startY)));
                        this.currY = Math.min(this.currY, this.maxY);
                        this.currY = Math.max(this.currY, this.minY);
                        // The scroll can finish before the duration ends, as soon as both clamped
                        // coordinates land exactly on the final point.
                        if (this.currX == this.finalX && this.currY == this.finalY)
                            this.finished = true;
                        break;
                }
            } else {
                // After the duration has passed, the position snaps to the final point; this call
                // still returns true so the caller draws that last frame.
                this.currX = this.finalX;
                this.currY = this.finalY;
                this.finished = true;
            }
            return true;
        }
    }

    /**
     * Jumps straight to the final point, so the next computeScrollOffset returns false.
     */
    public void abortAnimation() {
        this.currX = this.finalX;
        this.currY = this.finalY;
        this.finished = true;
    }

    public int getTimePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }

    /**
     * In fling mode this is the speed from the last computeScrollOffset call, not from the current
     * time; in the other mode it decays linearly from the initial velocity.
     */
    public float getCurrVelocity() {
        if (this.mode == 1)
            return this.currVelocity;
        else
            return this.initialVelocity - this.decelVelocity * this.getTimePassed() / 2000.0F;
    }


    public final int getCurrY() {
        return this.currY;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getFinalY() {
        return this.finalY;
    }

    /**
     * Moves the target mid-animation and reopens a finished scroll; the fling branch reads finalY
     * directly each frame, while deltaY serves the interpolator branch.
     */
    public void setFinalY(int newY) {
        this.finalY = newY;
        this.deltaY = (this.finalY - this.startY);
        this.finished = false;
    }

    /**
     * Only later flings see the change, because fling computes the duration and the final point up
     * front.
     */
    public final void setFriction(float friction) {
        this.decelVelocity = this.physicalScale(friction);
        this.friction = friction;
    }

    static class ViscousFluidInterpolator implements Interpolator {
        /**
         * viscousScale maps viscousFluid(1) to 1, and viscousOffset is what remains of 1 after
         * that scaling; the offset is added only to positive results, so an input of 0 stays 0.
         */
        private static final float viscousScale = 1.0F / ScrollableScroller.viscousFluid(1.0F);
        private static final float viscousOffset = (1.0F - viscousScale * ScrollableScroller.viscousFluid(1.0F));

        @Override
        public float getInterpolation(float input) {
            input = viscousScale * ScrollableScroller.viscousFluid(input);
            if (input > 0.0F)
                input += viscousOffset;
            return input;
        }
    }


    // Precomputes the spline position table by bisection; the second bisection's result is not stored.
    static {
        int i = 0;
        float x_min = 0.0F;
        float t_min = 0.0F;
        // x_min and t_min are not reset for each entry: alpha rises with i, so each search starts
        // from the previous entry's lower bound.
        while (i < 100) {
            float alpha = (float) i / 100.0F;
            float x_max = 1.0F;
            float x_mid;
            float tx_mid;
            // Bisects for the point where the first cubic equals alpha within 1e-5, then evaluates
            // the second cubic at that point to get the table value.
            do {
                x_mid = x_min + (x_max - x_min) / 2.0F;
                float vx_mid = 3.0F * x_mid * (1.0F - x_mid) * (0.175F * (1.0F - x_mid) + 0.35000002F * x_mid) + x_mid * x_mid * x_mid;
                if (Math.abs(vx_mid - alpha) < 1.0E-5D) {
                    tx_mid = x_mid * (x_mid * x_mid) + 3.0F * x_mid * (1.0F - x_mid) * ((1.0F - x_mid) * 0.5F + x_mid);
                    break;
                }
                if (vx_mid > alpha) {
                    x_max = x_mid;
                } else {
                    x_min = x_mid;
                }
            } while (true);

            splineTable[i] = tx_mid;

            float t_max = 1.0F;
            while (true) {
                float t_mid = t_min + (t_max - t_min) / 2.0F;
                float vt_mid = 3.0F * t_mid * (1.0F - t_mid) * ((1.0F - t_mid) * 0.5F + t_mid) + t_mid * t_mid * t_mid;
                if (Math.abs(vt_mid - alpha) < 1.0E-5D) {
                    break;
                }
                if (vt_mid > alpha) {
                    t_max = t_mid;
                } else {
                    t_min = t_mid;
                }
            }
            i++;
        }
        splineTable[100] = 1.0F;
    }
}
