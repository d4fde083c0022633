package cc.zenrirex.camera.CameraController;

/** Lists the device's cameras. */
public abstract class CameraControllerManager {
    public abstract int getNumberOfCameras();

    public abstract boolean isFrontFacing(int cameraId);
}
