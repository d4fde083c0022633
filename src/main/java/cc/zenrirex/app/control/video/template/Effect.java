package cc.zenrirex.app.control.video.template;

import cc.zenrirex.app.control.video.VController;

/**
 * An effect applied to the frames of a video project, bound to the editor that hosts it.
 */
public abstract class Effect {
    private final VController context;

    public Effect(VController context) {
        this.context = context;
    }

    public VController getContext() {
        return context;
    }

    /** Drops what the effect has set up. */
    public abstract void clear();
}
