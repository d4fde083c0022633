package cc.zenrirex.camera.CameraController;

import android.hardware.Camera;

/** The cameras as the old android.hardware.Camera API sees them. */
public class CameraControllerManager1 extends CameraControllerManager {
    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean isFrontFacing(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
