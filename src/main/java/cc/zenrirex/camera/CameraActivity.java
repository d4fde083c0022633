package cc.zenrirex.camera;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.camera.CameraController.CameraControllerManager2;
import cc.zenrirex.camera.control.MediaSaveService;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Thumbnail;

import java.io.File;
import java.util.ArrayList;

/**
 * The camera screen the app opens (camera tab, albums, missions, campaigns): the photo module over
 * the device camera, or the video module for the TAKE_VIDEO action. A saved picture goes back as
 * the result's data, with the frame size chosen ("sizeType") and whether stickers were on it
 * ("dressSticker"); the video module hands back its recorded clips itself.
 */
public class CameraActivity extends BaseCameraActivity {
    private MyApplicationInterface applicationInterface;
    private CameraModule module;
    private final MediaSaveService mediaSaveService = new MediaSaveService();
    private OrientationEventListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_module);
        applicationInterface = new MyApplicationInterface(this, savedInstanceState);
        module = "cc.zenrirex.action.TAKE_VIDEO".equals(getIntent().getAction()) ? new VideoModule() : new PhotoModule();
        module.initModule(applicationInterface, savedInstanceState,
                (ViewGroup) findViewById(R.id.camera_preview), findViewById(R.id.camera_overlay));
        module.attachMediaListener(mediaSaveService);
        module.setUserUid(getIntent().getStringExtra("USER_UID"));
        ArrayList<Uri> selection = getIntent().getParcelableArrayListExtra("STATE_SELECTION");
        if (selection != null) {
            module.setDefaultSelection(selection);
        }
        if (savedInstanceState != null) {
            module.restoreState(savedInstanceState);
        }
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                module.onOrientationChanged(orientation);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        module.onActivityResume();
    }

    @Override
    public void onPause() {
        module.onActivityPause();
        orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        applicationInterface.saveInstanceState(outState);
    }

    public MediaSaveService getMediaSaveService() {
        return mediaSaveService;
    }

    /** A picture is saved: it goes back to the screen that opened the camera. */
    public void onMediaSaved(Uri uri, int mediaType) {
        Intent data = new Intent();
        data.setData(uri);
        data.putExtra("sizeType", applicationInterface.getSizePref());
        data.putExtra("dressSticker", mediaType);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The preview surface changed: the preview is measured again for its new size. */
    public void onShutterPressed() {
        findViewById(R.id.root_view).requestLayout();
    }

    /** Zoom and manual focus go back to their defaults. */
    public void resetSettings() {
        applicationInterface.setZoomPref(0);
        applicationInterface.setFocusDistancePref(0.0f);
    }

    public void showToast(ToastBoxer toastBoxer, int message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if (toastBoxer != null) {
            if (toastBoxer.toast != null) {
                toastBoxer.toast.cancel();
            }
            toastBoxer.toast = toast;
        }
        toast.show();
    }

    public boolean supportsCamera2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && new CameraControllerManager2(this).getNumberOfCameras() > 0;
    }

    /** The newest video in the camera folder, or null. */
    public Thumbnail getVideoThumbnail() {
        File[] videos = Storage.DIRECTORY == null ? null : new File(Storage.DIRECTORY).listFiles((dir, name) -> name.endsWith(".mp4"));
        if (videos == null || videos.length == 0) {
            return null;
        }
        File newest = videos[0];
        for (File video : videos) {
            if (video.lastModified() > newest.lastModified()) {
                newest = video;
            }
        }
        return new Thumbnail(Uri.fromFile(newest),
                ThumbnailUtils.createVideoThumbnail(newest.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
    }
}
