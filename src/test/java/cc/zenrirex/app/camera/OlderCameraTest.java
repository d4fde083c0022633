package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.camera.CameraActivity;
import cc.zenrirex.app.ui.camera.NormalPictureActivity;
import cc.zenrirex.app.ui.layouts.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The older camera screen: a shot in normal mode is saved square and handed to NormalPictureActivity; the jigsaw mode's place search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakePhotoTest.Lens.class)
public class OlderCameraTest {
    /** The older camera, opened on a device with a back camera and storage, its preview surface there. */
    static CameraActivity camera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        TextureView preview = camera.findViewById(R.id.surfaceView);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1440);
        return camera;
    }

    /** Taps each control, as a user can (shown), after the camera opens and the double-click guard passes. */
    static void tap(CameraActivity camera, int... ids) {
        for (int id : ids) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue(TestBackend.shown(camera.findViewById(id)));
            camera.findViewById(id).performClick();
        }
    }

    @Test
    public void normalShotGoesToNormalPicture() throws Exception {
        CameraActivity camera = camera();
        tap(camera, R.id.ibTakeMode, R.id.ibModeNormal, R.id.ibTakePic);
        TestBackend.waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(NormalPictureActivity.class.getName(), next.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(next.getStringExtra("background"));
        assertEquals(480, picture.getWidth()); // the 640x480 shot cut square
        assertEquals(480, picture.getHeight());
    }

    /** The jigsaw mode's place search: the stand-in's footprints show as cards sized by the screen; a tapped card's place comes back to the camera. */
    @Test
    public void jigsawPlaceSearchReturnsTheTappedPlace() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        CameraActivity camera = camera();
        tap(camera, R.id.ibTakeMode, R.id.ibModeJigsaw, R.id.imgSearch);
        Intent toSearch = shadowOf(camera).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        assertTrue(TestBackend.waitFor(() -> search.findViewById(R.id.left_rl_content) != null && TestBackend.shown(search.findViewById(R.id.left_rl_content))));
        View card = search.findViewById(R.id.left_rl_content), right = search.findViewById(R.id.right_rl_content);
        int side = (int) (search.getWindow().getDecorView().getWidth() * 0.421875); // 135 px of a 320 px screen
        assertEquals(side + "x" + side, card.getWidth() + "x" + card.getHeight());
        assertTrue(TestBackend.inWindow(right));
        assertEquals(side, right.getHeight());
        card.performClick();
        assertTrue(TestBackend.waitFor(() -> search.isFinishing()));

        Intent place = shadowOf(search).getResultIntent();
        assertEquals("7001", place.getStringExtra("footprint_id")); // the first card's footprint
        shadowOf(camera).receiveResult(toSearch, shadowOf(search).getResultCode(), place);
        ImageView front = camera.findViewById(R.id.imgJigsaw);
        assertTrue(TestBackend.waitFor(() -> front.getDrawable() != null));
        assertEquals(BitmapFactory.decodeFile(place.getStringExtra("front")).getPixel(0, 0), ((BitmapDrawable) front.getDrawable()).getBitmap().getPixel(0, 0));
        backend.stop();
    }
}
