/*
 * Holds a scale value limited to the range minScale to maxScale. Each setScale notifies this
 * Observable's observers with the value after clamping.
 */
package cc.zenrirex.app.model;

import java.util.Observable;

public class ScaleObservable extends Observable{

    public float minScale = 0.85f;
    public float maxScale = 1.0f;

    public float getScale() {
        return scale;
    }

    /**
     * Initialized from minScale, 0.85, when the object is created. Changing the public minScale
     * later does not move it.
     */
    private float scale = minScale;

    public void setScale(float scale) {
        // For example, 1.2 becomes 1.0 and 0.5 becomes 0.85.
        this.scale = Math.max(minScale, Math.min(maxScale, scale));
        // Without setChanged, notifyObservers would not call any observer.
        setChanged();
        notifyObservers(this.scale);
    }

    public boolean isLarge() {
        // Exact float equality, which holds once setScale is given any value at or above maxScale.
        return scale == maxScale;
    }
}
