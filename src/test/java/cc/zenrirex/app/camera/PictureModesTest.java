package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.camera.JigsawPictureActivity;
import cc.zenrirex.app.ui.camera.MoviePictureActivity;
import cc.zenrirex.app.ui.camera.NormalPictureActivity;
import cc.zenrirex.app.ui.camera.PipPictureActivity;
import cc.zenrirex.app.ui.layouts.AddContentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The camera's picture modes: the shot the camera hands over is saved and goes on to publishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureModesTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        backend = new TestBackend().start();
        backend.signIn();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the device has OpenGL ES 2, as the movie mode's GPUImage requires
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService("activity")).setDeviceConfigurationInfo(gl);
    }
    @After public void down() { backend.stop(); }

    /** The intent ui.camera.CameraActivity's openNextActivity builds for a 640x480 shot. */
    static Intent shot(Class<?> mode) throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), mode).putExtra("background", jpeg.getPath()).putExtra("old", jpeg.getPath()).putExtra("front", jpeg.getPath()).putExtra("camera_type", 1);
    }

    /** Opens the mode on the shot, waits for the picture, taps done; returns what it starts next. */
    static Intent saved(Class<? extends Activity> mode, int picture, int done) throws Exception {
        Activity screen = Robolectric.buildActivity(mode, shot(mode)).setup().get();
        TestBackend.waitFor(() -> ((ImageView) screen.findViewById(picture)).getDrawable() != null);
        screen.findViewById(done).performClick();
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    static void publishes(Intent next) {
        assertEquals(AddContentActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(BitmapFactory.decodeFile(next.getStringExtra("path")));
    }

    /** One app for the four modes (the image loader keeps the first app it was set up with). */
    @Test
    public void eachModeSavesTheShot() throws Exception {
        publishes(saved(NormalPictureActivity.class, R.id.img_item_icon, R.id.done));
        publishes(saved(JigsawPictureActivity.class, R.id.btn_back, R.id.done));
        publishes(saved(PipPictureActivity.class, R.id.img_item_icon, R.id.done));
        publishes(saved(MoviePictureActivity.class, R.id.img_content, R.id.txt_done));
    }

    /** The movie mode's lower band, where the subtitle goes, is as high as the screen's width makes it, and drawn beside the picture. */
    @Test
    public void movieSubtitleBandHasItsHeight() throws Exception {
        Activity movie = Robolectric.buildActivity(MoviePictureActivity.class, shot(MoviePictureActivity.class)).setup().windowFocusChanged(true).get();
        View band = movie.findViewById(R.id.img_black_bottom);
        TestBackend.waitFor(() -> band.getHeight() > 0);
        Bitmap shown = EditTest.window(movie);
        int w = shown.getWidth(), h = (int) (w * 9 / 16.0 * 0.127777777777), at[] = new int[2]; // 22 px of a 320 px screen
        assertEquals(h, band.getHeight());
        band.getLocationInWindow(at);
        assertEquals(Color.BLACK, shown.getPixel(w - 1, at[1] + h / 2));
        assertNotEquals(Color.BLACK, shown.getPixel(w - 1, at[1] - 2));
    }

    /** Picture in picture: two fingers that turn and spread over the front picture turn and grow it with them, and it stays so while they rest. */
    @Test
    public void pipPinchTurnsTheFrontPicture() throws Exception {
        Activity pip = Robolectric.buildActivity(PipPictureActivity.class, shot(PipPictureActivity.class)).setup().windowFocusChanged(true).get();
        View front = pip.findViewById(R.id.browseView);
        assertTrue(TestBackend.waitFor(() -> ((ImageView) front).getDrawable() != null)); // the front picture is shown
        ViewGroup parent = (ViewGroup) front.getParent();
        float x = front.getLeft() + front.getTranslationX() + front.getWidth() / 2f, y = front.getTop() + front.getTranslationY() + front.getHeight() / 2f;
        parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y + 50));
        parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y + 50, x, y - 50));
        float dx = (float) (75 * Math.sin(Math.PI / 6)), dy = (float) (75 * Math.cos(Math.PI / 6)); // a 30 degree turn, 1.5 times apart
        for (int i = 0; i < 2; i++) parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x - dx, y + dy, x + dx, y - dy));
        assertEquals(30f, front.getRotation(), 0.5f);
        assertEquals(1.5f, front.getScaleX(), 0.02f);
    }

    static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long now = android.os.SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
