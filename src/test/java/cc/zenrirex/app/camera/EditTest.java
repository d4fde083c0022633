package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.service.CoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Editing a picked picture: the editor opens as the tabs open it; its next saves the picture with what the tools put on it and hands it to publishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the device has OpenGL ES 2, as GPUImage requires
        shadowOf((ActivityManager) app.getSystemService("activity")).setDeviceConfigurationInfo(gl);
        Intent core = new Intent(app, CoreService.class); // the screens bind the app's CoreService
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(core, core.getComponent(),
                Robolectric.buildService(CoreService.class, core).create().get().onBind(core));
        backend = new TestBackend().start();
        backend.signIn();
    }

    @After
    public void down() {
        backend.stop();
    }

    /** The editor on a 600x800 (3:4) red picture, as TabActivity opens it for a picked picture (picker result 4 -> editor, request 6). */
    static ImageEditActivity openEditor() throws Exception {
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(in)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.startForResult(tab, new ImageSpc(Uri.fromFile(in)), 6);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> edit.editController.getEnabled());
        return edit;
    }

    /** Taps the editor's next (save) and returns the picture handed to PublishActivity. */
    static Bitmap saved(ImageEditActivity edit) throws Exception {
        edit.findViewById(R.id.nav_next).performClick();
        TestBackend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent publish = shadowOf(edit).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        return BitmapFactory.decodeFile(((ImagePushSpc) publish.getParcelableExtra("imagePushSpc")).getPath());
    }

    /** The tool button of the bottom bar with this label. */
    static void tapTool(ImageEditActivity edit, String label) {
        ArrayList<View> found = new ArrayList<>();
        edit.bottomBar.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The open tool's horizontal list, laid out so that its rows exist. */
    static RecyclerView toolList(ImageEditActivity edit) {
        RecyclerView list = edit.bottomBar.getContentPanel().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 200);
        return list;
    }

    @Test
    public void editedPictureIsSavedAndPublished() throws Exception {
        ImageEditActivity edit = openEditor();
        // the sticker shop hands back the stand-in's free sticker
        edit.onActivityResult(ImageEditActivity.REQUEST_STICKER_SHOP, Activity.RESULT_OK, new Intent("STICKER_ACTION_SELECT")
                .putExtra("stickerId", 1L).putExtra("url", System.getProperty("zenrirex.backend") + "img/sticker1.png")
                .putExtra("title", "爱心").putExtra("width", 128f).putExtra("height", 128f));
        TestBackend.waitFor(() -> edit.getStickerHolderView().getStickerViews().size() == 1);
        Bitmap saved = saved(edit);
        assertEquals(600, saved.getWidth());
        assertEquals(800, saved.getHeight());
        int picture = saved.getPixel(60, 400); // the picture itself, not white
        assertTrue(Integer.toHexString(picture), Color.red(picture) > 0xF0 && Color.green(picture) < 0x20);
        int sticker = saved.getPixel(300, 400); // the sticker, centred on the picture
        assertTrue(Integer.toHexString(sticker), Color.green(sticker) > 0x60 && Color.blue(sticker) > 0x60);
    }

    @Test
    public void adjustAndTextToolsApply() throws Exception {
        ImageEditActivity edit = openEditor();
        tapTool(edit, Tools.ADJUST.getName());
        toolList(edit).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adjust_root).performClick(); // brightness
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row waits for a second tap
        assertEquals(View.VISIBLE, edit.progressControl.getVisibility());
        edit.onValueChanged(60); // the slider let go at 60
        edit.findViewById(R.id.effect_confirm).performClick();
        // the brightness is kept (the preview render is GPUImage's, which needs EGL: not on this host)
        assertEquals(60, edit.editController.getService(EffectDataService.class).getAdjustEffects().get(0).getProcess());

        tapTool(edit, Tools.TEXT.getName());
        toolList(edit).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).performClick(); // the black text card
        Bitmap saved = saved(edit);
        int white = 0;
        for (int x = 0; x < saved.getWidth(); x += 4)
            for (int y = 0; y < saved.getHeight(); y += 4)
                if (Color.red(saved.getPixel(x, y)) > 0xE0 && Color.green(saved.getPixel(x, y)) > 0xE0) white++;
        assertTrue("card pixels: " + white, white > 500); // the card's white ground on the red picture
    }
}
