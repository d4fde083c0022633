package cc.zenrirex.app.control.video.template;

/**
 * A filter of the frame track, told which frame of the timeline is being drawn.
 */
public abstract class FrameFilter {
    public abstract void setFrameIndex(long frameIndex);
}
