package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.camera.NormalPictureActivity;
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

    @Before public void up() throws Exception { backend = new TestBackend().start(); backend.signIn(); }
    @After public void down() { backend.stop(); }

    /** The intent ui.camera.CameraActivity's openNextActivity builds for a 640x480 shot. */
    static Intent shot(Class<?> mode) throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), mode).putExtra("background", jpeg.getPath()).putExtra("old", jpeg.getPath()).putExtra("camera_type", 1);
    }

    @Test
    public void normalModeSavesTheShot() throws Exception {
        Activity normal = Robolectric.buildActivity(NormalPictureActivity.class, shot(NormalPictureActivity.class)).setup().get();
        TestBackend.waitFor(() -> normal.findViewById(R.id.txtReTake).getVisibility() == View.VISIBLE);
        normal.findViewById(R.id.done).performClick();
        TestBackend.waitFor(() -> shadowOf(normal).peekNextStartedActivity() != null);
        Intent publish = shadowOf(normal).getNextStartedActivity();
        assertEquals(AddContentActivity.class.getName(), publish.getComponent().getClassName());
        assertNotNull(BitmapFactory.decodeFile(publish.getStringExtra("path")));
    }
}
