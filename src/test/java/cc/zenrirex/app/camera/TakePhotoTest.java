package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.camera.PhotoModule;
import cc.zenrirex.camera.Preview.CameraSurface.MyGLSurfaceView;
import cc.zenrirex.camera.UI.RecyclerTabLayout;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.video.VideoEncoding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The camera tab: a photo is saved and opened in the image editor; a recorded clip goes on to the video editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TakePhotoTest.Lens.class, TakePhotoTest.Encoder.class})
public class TakePhotoTest {
    /** The device camera: its shot is a 640x480 JPEG; its preview frames go to the callback kept here. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera.PreviewCallback preview;
        static int shots;
        static int opens;

        @Implementation
        protected static Camera open(int cameraId) {
            opens++;
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            preview = callback;
            super.setPreviewCallbackWithBuffer(callback);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shots++;
            Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** The device's FFmpeg encoder: the frames are written to the file as they come. */
    @Implements(VideoEncoding.class)
    public static class Encoder {
        String path;

        @Implementation
        protected boolean createMediaFiles(String file, boolean video, boolean audio) {
            path = file;
            return true;
        }

        @Implementation
        protected boolean encodeFrame(byte[] frame, int width, int height) throws Exception {
            try (FileOutputStream out = new FileOutputStream(path, true)) {
                out.write(frame, 0, width * height * 3 / 2);
            }
            return true;
        }

        @Implementation
        protected boolean endEncoding() {
            return true;
        }
    }

    TestBackend backend;

    @Before
    public void up() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void down() {
        backend.stop();
    }

    @Test
    public void shotIsSavedAndEdited() throws Exception {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.onImageClick(); // the camera tab
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toPicker = shadowOf(tab).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        picker.startCapture(); // the camera tile
        shadowOf(tab).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toCamera = shadowOf(tab).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder()); // the preview surface is there
        }
        camera.findViewById(R.id.photo_shutter).performClick();
        TestBackend.waitFor(() -> camera.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent shot = shadowOf(camera).getResultIntent();
        Bitmap picture = BitmapFactory.decodeFile(shot.getData().getPath());
        assertEquals(640 * 480, picture.getWidth() * picture.getHeight());
        shadowOf(tab).receiveResult(toCamera, Activity.RESULT_OK, shot);
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(shot.getData(), ((ImageSpc) toEditor.getParcelableExtra("imageSpc")).getUri());
    }

    @Test
    public void clipIsRecorded() throws Exception {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.openVideoSource(); // the camera tab's video source
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toPicker = shadowOf(tab).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        picker.startVideoCapture(); // the video camera tile
        shadowOf(tab).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toCamera = shadowOf(tab).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera.Size size = Camera.open(0).getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        camera.findViewById(R.id.photo_shutter).performClick(); // record
        for (int i = 0; i < 6; i++) {
            Lens.preview.onPreviewFrame(frame, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second of recording
        }
        camera.findViewById(R.id.photo_shutter).performClick(); // stop
        TestBackend.waitFor(() -> "1".equals(((TextView) camera.findViewById(R.id.add_num)).getText().toString()));
        camera.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        ArrayList<Uri> clips = shadowOf(camera).getResultIntent().getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
        assertEquals(6L * frame.length, new File(clips.get(0).getPath()).length());
        shadowOf(tab).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(tab).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(clips, ((VideoSpc) toEditor.getParcelableExtra("videoSpc")).getmUrls());
    }

    /** Recording starts on the camera the preview runs on: nothing opens the camera again under it. */
    @Test
    public void recordingKeepsTheOpenCamera() {
        Lens.opens = 0;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent("cc.zenrirex.action.TAKE_VIDEO")
                .setClass(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(R.id.photo_shutter).performClick(); // record
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, Lens.opens);
    }

    /** The GL preview surface, as a module would make it: it takes a filter and its preview starts rendering. */
    @Test
    public void glPreviewTakesAFilterAndStarts() {
        MyGLSurfaceView surface = new MyGLSurfaceView(RuntimeEnvironment.getApplication(), null, new PhotoModule());
        surface.setFilter(new GPUImageFilter());
        surface.startPreview();

        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surface.getRenderMode());
    }

    /** The camera's tab strip in auto selection mode, as PhotoUI holds it: a tab out of sight, selected smoothly, is centred and stays selected. */
    @Test
    public void farTabSelectedSmoothlyStaysSelected() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerTabLayout strip = new RecyclerTabLayout(screen);
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView tab = new TextView(parent.getContext());
                tab.setLayoutParams(new ViewGroup.LayoutParams(100, 40)); // three tabs in sight on the 320 px screen
                return new RecyclerView.ViewHolder(tab) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return 30; }
        });
        int[] heard = {-1};
        strip.setRecyclerSelectListener(position -> heard[0] = position);
        screen.setContentView(strip);
        shadowOf(Looper.getMainLooper()).idle();
        strip.setCurrentItem(20, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the scroll settles

        assertEquals(20, strip.getCurrentItem());
        assertEquals(20, heard[0]);
    }

    @Test
    public void zoomIsKeptWithinTheNextCamerasRange() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Camera.Parameters parameters = null;
        for (int id = 0; id < 2; id++) { // the back camera zooms to 4, the front one to 1
            parameters = Camera.open(id).getParameters();
            parameters.set("zoom-supported", "true");
            parameters.set("zoom-ratios", id == 0 ? "100,125,150,175,200" : "100,150");
            parameters.set("max-zoom", id == 0 ? 4 : 1);
        }
        Bundle zoomedIn = new Bundle();
        zoomedIn.putInt("zoom_factor", 4); // the back camera zoomed all the way in before the screen turned
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup(zoomedIn);
        CameraActivity camera = screen.get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera.findViewById(R.id.switcher).performClick(); // to the front camera

        Bundle state = new Bundle();
        screen.saveInstanceState(state);
        assertEquals(1, state.getInt("zoom_factor"));
        assertEquals(1, parameters.getZoom());
    }

    @Test
    public void shutterWorksAgainAfterAFailedSave() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        File notAFolder = File.createTempFile("storage", null); // the save folder can't be made, so the save fails
        Storage.setSaveDirectory(new File(notAFolder, "DCIM").getPath());
        Lens.shots = 0;
        camera.findViewById(R.id.photo_shutter).performClick();
        assertEquals(1, Lens.shots);
        TestBackend.waitFor(() -> camera.findViewById(R.id.photo_shutter).performClick() && Lens.shots > 1);

        assertEquals(2, Lens.shots);
    }
}
