// Stand-in for the app's frame-based fork of FPSAnimator's com.daasuu.library.DisplayObject: a layer set up through
// with(drawer).tween()...end(); frame counts stand for durations.
package com.daasuu.library;

import com.daasuu.library.drawer.BaseDrawer;

public class DisplayObject extends DisplayBase {

    public void setSource(boolean source) {
        this.source = source;
    }

    public Composer with(BaseDrawer drawer) {
        mDrawer = drawer;
        return new Composer();
    }

    public class Composer {
        public TweenComposer tween() {
            return new TweenComposer();
        }
    }

    public class TweenComposer {
        public TweenComposer tweenLoop(boolean loop) {
            DisplayObject.this.loop = loop;
            return this;
        }

        /** The starting state: position, alpha (0..1), scale and rotation in degrees. */
        public TweenComposer transform(float x, float y, float alpha, float scaleX, float scaleY, float rotation) {
            DisplayObject.this.x = x;
            DisplayObject.this.y = y;
            DisplayObject.this.alpha = alpha;
            DisplayObject.this.scaleX = scaleX;
            DisplayObject.this.scaleY = scaleY;
            DisplayObject.this.rotation = rotation;
            return this;
        }

        /** Fades to the alpha over the given frames. */
        public TweenComposer toAlpha(int frames, float alpha) {
            steps.add(new float[]{frames, alpha});
            return this;
        }

        /** Holds the current state for the given frames. */
        public TweenComposer waitTime(long frames) {
            steps.add(new float[]{frames, Float.NaN});
            return this;
        }

        /** How many frames the layer lasts. */
        public TweenComposer totalFrames(long frames) {
            totalFrames = (int) frames;
            return this;
        }

        /** The timeline frame at which the layer starts. */
        public TweenComposer startFrame(int frame) {
            startFrame = frame;
            return this;
        }

        public DisplayObject end() {
            return DisplayObject.this;
        }
    }
}
