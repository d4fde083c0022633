/*
 * Declares the camera actions a PhotoUI forwards to its controller.
 */
package cc.zenrirex.camera;

public interface PhotoController {
    void exitCamera();

    void takePicture();

    void toggleVideo();

    void switchCamera();

    void toggleSettings();

    void openGallery(String data);
}
