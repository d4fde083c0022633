package cc.zenrirex.camera.CameraController;

/** A camera that can't be opened or driven. */
public class CameraControllerException extends Exception {
    public CameraControllerException() {
    }

    public CameraControllerException(Throwable cause) {
        super(cause);
    }
}
