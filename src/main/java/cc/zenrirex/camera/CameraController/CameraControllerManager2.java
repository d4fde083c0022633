package cc.zenrirex.camera.CameraController;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The cameras as the camera2 API sees them. */
public class CameraControllerManager2 extends CameraControllerManager {
    private final CameraManager manager;

    public CameraControllerManager2(Context context) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public int getNumberOfCameras() {
        try {
            return manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    @Override
    public boolean isFrontFacing(int cameraId) {
        try {
            String id = manager.getCameraIdList()[cameraId];
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
