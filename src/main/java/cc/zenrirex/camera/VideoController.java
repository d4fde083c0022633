/*
 * Callbacks the video screen uses to report flash toggles, button taps and finished mode
 * animations.
 */
package cc.zenrirex.camera;

public interface VideoController {

    void setFlashEnabled(boolean flashEnabled);


    void onShutterClicked();


    void onSwitchClicked();


    void onNextClicked();


    void onThumbnailClicked();


    void onAnimationDone();
}
