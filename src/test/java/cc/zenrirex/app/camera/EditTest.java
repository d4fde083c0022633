package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.AddTextActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.effects.Qing03Card;
import cc.zenrirex.app.effects.SquareCard;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditActivity;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.views.sticker.TextStickerConfig;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.gallery.ImageSelectActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Editing a picked picture: the editor opens as the tabs open it and shows its bar, picture and tools; the tools open; its next saves the picture with what the tools put on it and hands it to publishing, again after coming back; a save holds what the edit frame showed; 优化 applies a theme of the stand-in; the first-use guides say what they guide to; the middle bar rotates and compares with the original. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp") // a phone's screen: the 3:4 frame keeps its height while a tool's panel is open
public class EditTest {
    TestBackend backend;

    @Before
    public void up() throws Exception {
        device();
        backend = new TestBackend().start();
        backend.signIn();
    }

    /** What the editor needs of the device: OpenGL ES 2, as GPUImage requires, and the app's CoreService to bind. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService("activity")).setDeviceConfigurationInfo(gl);
        Intent core = new Intent(app, CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(core, core.getComponent(),
                Robolectric.buildService(CoreService.class, core).create().get().onBind(core));
    }

    @After
    public void down() {
        backend.stop();
    }

    /** A 600x800 (3:4) red picture, as the device's photos hold it. */
    static Uri redPicture() throws Exception {
        return redPicture(600, 800);
    }

    /** A red picture of this width and height. */
    static Uri redPicture(int width, int height) throws Exception {
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(in)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(in);
    }

    /** The editor on the red picture, as TabActivity opens it for a picked picture (picker result 4 -> editor, request 6). */
    static ImageEditActivity openEditor() throws Exception {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.startForResult(tab, new ImageSpc(redPicture()), 6);
        return editor(shadowOf(tab).getNextStartedActivity());
    }

    /** The editor the Intent opens, once its picture is loaded. */
    static ImageEditActivity editor(Intent open) {
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, open).setup().get();
        TestBackend.waitFor(() -> edit.editController.getEnabled());
        edit.findViewById(R.id.close_view).performClick(); // the pet sticker panel the editor opens with is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        guide(edit, R.id.edit_guide, "then tap Next"); // the first-run guide says what to do
        return edit;
    }

    /** Asserts that the first-use guide with this id says what it guides to, in light words on its dim backdrop drawn over the editor, and puts it away with a finger's tap. */
    static void guide(ImageEditActivity edit, int id, String says) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        View guide = edit.findViewById(id);
        ArrayList<View> words = new ArrayList<>();
        guide.findViewsWithText(words, says, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        assertShown(edit, words.get(0));
        int[] at = new int[2];
        words.get(0).getLocationInWindow(at);
        Bitmap shot = window(edit), box = Bitmap.createBitmap(shot, at[0], at[1], words.get(0).getWidth(), words.get(0).getHeight());
        int light = 0;
        for (int x = 0; x < box.getWidth(); x++)
            for (int y = 0; y < box.getHeight(); y++) light += Color.red(box.getPixel(x, y)) > 0xE0 && Color.blue(box.getPixel(x, y)) > 0xE0 ? 1 : 0;
        assertTrue("word pixels: " + light, light > 200);
        int dim = box.getPixel(2, 2); // in the words' padding: the backdrop over the editor
        assertTrue(Integer.toHexString(dim), Color.red(dim) < 0xA0 && Color.green(dim) < 0xA0 && Color.blue(dim) < 0xA0);
        SquarePicksTest.tap(guide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(!guide.isShown());
    }

    /** Asserts that a user sees v: it has a size and lies inside the screen's window. */
    static void assertShown(Activity screen, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        assertTrue(v + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
    }

    /** The window drawn as the screen shows it. */
    static Bitmap window(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        return shot;
    }

    /** Taps the editor's next (save) and returns the Intent that opens PublishActivity. */
    static Intent next(ImageEditActivity edit) {
        SquarePicksTest.tap(edit.findViewById(R.id.nav_next));
        TestBackend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent publish = shadowOf(edit).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        return publish;
    }

    /** The picture handed to PublishActivity. */
    static Bitmap picture(Intent publish) {
        return BitmapFactory.decodeFile(((ImagePushSpc) publish.getParcelableExtra("imagePushSpc")).getPath());
    }

    /** Taps the editor's next (save) and returns the picture handed to PublishActivity. */
    static Bitmap saved(ImageEditActivity edit) {
        return picture(next(edit));
    }

    /** The tool button of the bottom bar with this label (贴纸, not 小人贴纸). */
    static void tapTool(ImageEditActivity edit, String label) {
        ArrayList<View> found = new ArrayList<>();
        edit.bottomBar.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(label));
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // laid out
    }

    /** The open tool's horizontal list, scrolled (as a user swipes) to show the row at position. */
    static View toolRow(ImageEditActivity edit, int position, int id) {
        RecyclerView list = edit.bottomBar.getContentPanel().findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        assertShown(edit, row);
        return row;
    }

    /** Types the words on the AddTextActivity the text tool opened and hands them back to the editor. */
    static void type(ImageEditActivity edit, String words) {
        Intent typing = shadowOf(edit).getNextStartedActivity();
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, typing).setup().get();
        EditText field = add.findViewById(R.id.edit);
        assertShown(add, field);
        field.setText(words);
        View send = add.findViewById(R.id.send);
        assertShown(add, send);
        send.performClick();
        shadowOf(edit).receiveResult(typing, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** A 600x800 picture of eight 100 px bands, in colours that are neither white, grey nor black as words and ground are. */
    static Bitmap bands() {
        int[] colours = {Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF8000, 0xFF8000FF};
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 800; y++)
            for (int x = 0; x < 600; x++) b.setPixel(x, y, colours[y / 100]);
        return b;
    }

    /** The editor on the picture as the app reaches it: the camera tab opens the picker on the device's photos, the photo's tile is tapped, and the tab opens the editor. */
    static ImageEditActivity pickedEditor(Bitmap picture) throws Exception {
        PickTest.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(PickTest.photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Robolectric.setupContentProvider(PickTest.Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"); // the user allows storage and camera
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        tab.onImageClick(); // the camera tab
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent toPicker = shadowOf(tab).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, toPicker).setup().get();
        GridView[] grid = new GridView[1];
        TestBackend.waitFor(() -> (grid[0] = picker.findViewById(R.id.gridView)) != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() > 1);
        grid[0].getAdapter().getView(1, null, grid[0]).findViewById(R.id.thumbnail).performClick(); // tile 0 is the camera
        shadowOf(tab).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        return editor(shadowOf(tab).getNextStartedActivity());
    }

    /** What the edit frame shows: the window's pixels inside the edit area. */
    static Bitmap frame(ImageEditActivity edit) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View area = edit.getImageEditControls().getEditArea();
        int[] at = new int[2];
        area.getLocationInWindow(at);
        return Bitmap.createBitmap(window(edit), at[0], at[1], area.getWidth(), area.getHeight());
    }

    /** Asserts that the save holds what the frame showed: scaled to the frame, its pixels keep their colours, those of the (dark grey) words among them. */
    static void assertHolds(Bitmap shown, Bitmap saved) {
        Bitmap scaled = Bitmap.createScaledBitmap(saved, shown.getWidth(), shown.getHeight(), true);
        int off = 0, words = 0, wordsKept = 0;
        for (int x = 0; x < shown.getWidth(); x++)
            for (int y = 0; y < shown.getHeight(); y++) {
                int a = shown.getPixel(x, y), b = scaled.getPixel(x, y);
                boolean same = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 150;
                off += same ? 0 : 1;
                int max = Math.max(Color.red(a), Math.max(Color.green(a), Color.blue(a)));
                if (max < 0xC0 && max - Math.min(Color.red(a), Math.min(Color.green(a), Color.blue(a))) < 40) {
                    words++;
                    wordsKept += same ? 1 : 0;
                }
            }
        assertTrue("pixels off: " + off, off < shown.getWidth() * shown.getHeight() / 30);
        assertTrue("word pixels kept: " + wordsKept + " of " + words, words > 200 && wordsKept > words * 3 / 4);
    }

    @Test
    public void framedSavesHoldWhatTheFrameShows() throws Exception {
        ImageEditActivity edit = pickedEditor(bands());
        edit.findViewById(R.id.nav_size_small).performClick(); // 16:9, with the subtitle
        guide(edit, R.id.rl_guide_free, "16:9 frame"); // the first time, once the edit guide was seen; then a finger reaches Next
        Bitmap shown = frame(edit);
        Intent publish = next(edit);
        Bitmap saved = picture(publish);
        assertEquals(16 / 9f, saved.getWidth() / (float) saved.getHeight(), 0.01f);
        assertHolds(shown, saved);
        shadowOf(edit).receiveResult(publish, Activity.RESULT_CANCELED, null); // back from the publish screen

        edit.findViewById(R.id.nav_size_medium).performClick(); // 1:1, with typed words
        tapTool(edit, Tools.TEXT.getName());
        toolRow(edit, 2, R.id.image).performClick(); // black text
        type(edit, "Hello 你好 World");
        shown = frame(edit);
        saved = saved(edit);
        assertEquals(600, saved.getWidth()); // the picture's middle at its resolution
        assertEquals(600, saved.getHeight());
        assertHolds(shown, saved);
    }

    @Test
    public void optimiseAppliesAThemeOfTheStandIn() throws Exception {
        ImageEditActivity edit = pickedEditor(bands());
        tapTool(edit, Tools.BETTER.getName());
        RecyclerView themes = edit.bottomBar.getContentPanel().findViewById(R.id.recycler_view);
        assertEquals(3, themes.getAdapter().getItemCount()); // none, then the stand-in's two
        assertEquals("Mono", ((TextView) toolRow(edit, 2, R.id.theme_text)).getText().toString());
        ((View) toolRow(edit, 2, R.id.music_pan).getParent()).performClick(); // its package is downloaded and unpacked
        CameraTheme mono = edit.editController.getService(EffectDataService.class).getCameraThemeList().get(2);
        TestBackend.waitFor(() -> mono.isLocal());
        assertTrue(new File(mono.getLocation(), "post_theme.json").isFile());
        ((View) toolRow(edit, 2, R.id.music_pan).getParent()).performClick(); // and chosen
        FilterEffect[] filter = new FilterEffect[1];
        TestBackend.waitFor(() -> (filter[0] = edit.editController.getService(EffectDataService.class).getLocalFilters().stream()
                .filter(FilterEffect::isThemeSelect).findFirst().orElse(null)) != null);
        assertEquals(RSFilterAPI.RSFilterType.RSFilterTypeGray, filter[0].getType()); // the template's filter at its strength
        assertEquals(80, filter[0].getProgress());
        // the save carries it on: its tag to publishing, its use to the backend
        ImagePushSpc spc = next(edit).getParcelableExtra("imagePushSpc");
        assertTrue(spc.getTags().stream().anyMatch(t -> t.getTagText().equals("黑白")));
        assertTrue(TestBackend.waitFor(() -> !backend.server.store().formsAt("/api3/home/post_theme/2/click").isEmpty()));
    }

    /** A theme the stand-in has updated (its id kept, its package's MD5 another) drops the outdated theme's files; downloaded stickers stay. */
    @Test
    public void updatedThemeDropsOnlyTheOutdatedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RenderResHelper.getInstance().initWithContext(app); // as the app's process holds it: themes are read from this app's files
        File theme = new File(FileUtil.getCameraThemeFile(app), "2"), sticker = new File(FileUtil.getStickerFile(app), "sticker1.png");
        RenderResHelper.saveCameraThemeConfig(theme + "/config.json", "{\"id\":2,\"name\":\"黑白\",\"md5\":\"0\"}"); // an older Mono, unpacked
        assertTrue(sticker.createNewFile());
        openEditor();
        TestBackend.waitFor(() -> !theme.exists());
        assertTrue(!theme.exists());
        assertTrue(sticker.isFile());
    }

    @Test
    public void stickerFromTheShopIsSavedAndPublished() throws Exception {
        ImageEditActivity edit = openEditor();
        // top bar, picture, tool row from top to bottom, all in the window; the picture drawn
        View next = edit.findViewById(R.id.nav_next), tools = (View) edit.bottomBar.getChildAt(1);
        assertShown(edit, next);
        assertShown(edit, edit.mainImage);
        assertShown(edit, tools);
        int[] nav = new int[2], picture = new int[2], row = new int[2];
        next.getLocationInWindow(nav);
        edit.mainImage.getLocationInWindow(picture);
        tools.getLocationInWindow(row);
        assertTrue(nav[1] + next.getHeight() <= picture[1] && picture[1] + edit.mainImage.getHeight() <= row[1]);
        int shown = window(edit).getPixel(picture[0] + edit.mainImage.getWidth() / 2, picture[1] + edit.mainImage.getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 0xF0 && Color.green(shown) < 0x20);

        // 贴纸: the shop tile opens the shop, whose free sticker lands on the picture
        tapTool(edit, Tools.STICKERS.getName());
        toolRow(edit, 1, R.id.sticker).performClick(); // after "no watermark"
        Intent shop = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(shop, Activity.RESULT_OK, shadowOf(StickerShopTest.clickSticker(shop, 0)).getResultIntent());
        TestBackend.waitFor(() -> edit.getStickerHolderView().getStickerViews().size() == 1);
        Bitmap saved = saved(edit);
        assertEquals(600, saved.getWidth());
        assertEquals(800, saved.getHeight());
        int red = saved.getPixel(60, 400); // the picture itself, not white
        assertTrue(Integer.toHexString(red), Color.red(red) > 0xF0 && Color.green(red) < 0x20);
        int sticker = saved.getPixel(300, 400); // the sticker, centred on the picture
        assertTrue(Integer.toHexString(sticker), Color.green(sticker) > 0x60 && Color.blue(sticker) > 0x60);
    }

    @Test
    public void savesAgainAfterComingBackFromPublishing() throws Exception {
        ImageEditActivity edit = openEditor();
        Intent publish = next(edit);
        Bitmap first = picture(publish);
        shadowOf(edit).receiveResult(publish, Activity.RESULT_CANCELED, null); // back from the publish screen
        int shown = window(edit).getPixel(edit.getWindow().getDecorView().getWidth() / 2, edit.getWindow().getDecorView().getHeight() / 2);
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 0xF0 && Color.green(shown) < 0x20); // the picture is still drawn
        Bitmap second = saved(edit);
        assertEquals(first.getWidth(), second.getWidth());
        assertEquals(Color.red(first.getPixel(60, 400)), Color.red(second.getPixel(60, 400)));
    }

    @Test
    public void exposureAndOptimiseToolsOpen() throws Exception {
        ImageEditActivity edit = openEditor();
        // 双曝: the top bar acts on the tool; its empty overlay slot asks the picker for a second picture
        tapTool(edit, Tools.EXPOSORE.getName());
        guide(edit, R.id.exposure_guide, "second photo"); // the first time, a guide says what the tool is for
        View panel = edit.bottomBar.getContentPanel(), slot = panel.findViewById(R.id.image_new);
        assertShown(edit, slot);
        assertShown(edit, panel.findViewById(R.id.choose_text));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"); // the user allows storage and camera
        SquarePicksTest.tap(slot); // the guide put away, a finger reaches the slot
        TestBackend.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        edit.onBackPressed(); // the back key leaves the tool and brings back the tool row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(edit.editController.isClosed());

        // 优化: the camera themes, led by the "none" tile
        tapTool(edit, Tools.BETTER.getName());
        assertTrue(edit.editController.isOpened());
        RecyclerView themes = edit.bottomBar.getContentPanel().findViewById(R.id.recycler_view);
        assertEquals(edit.editController.getService(EffectDataService.class).getCameraThemeList().size(), themes.getAdapter().getItemCount());
        toolRow(edit, 0, R.id.image);
    }

    @Test
    public void middleBarRotatesAndComparesWithTheOriginal() throws Exception {
        // a 4:3 (800x600) picture: in the 3:4 frame it fits between bare bands above and below
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ImageEditActivity.startForResult(tab, new ImageSpc(redPicture(800, 600)), 6);
        ImageEditActivity edit = editor(shadowOf(tab).getNextStartedActivity());
        // under the picture, the rotate, fit and compare controls are drawn, each in its own colour
        View rotate = edit.findViewById(R.id.image_roate), side = edit.findViewById(R.id.imageSide), compare = edit.findViewById(R.id.image_contrast);
        assertShown(edit, rotate);
        assertShown(edit, side);
        assertShown(edit, compare);
        Bitmap shot = window(edit);
        int[] at = new int[2], fit = new int[2];
        rotate.getLocationInWindow(at);
        assertEquals(Integer.toHexString(0xFF1E88E5), Integer.toHexString(shot.getPixel(at[0] + rotate.getWidth() / 2, at[1] + rotate.getHeight() / 2)));
        side.getLocationInWindow(fit);
        fit[0] += side.getWidth() / 2;
        fit[1] += side.getHeight() / 2;
        assertEquals(Integer.toHexString(0xFFFB8C00), Integer.toHexString(shot.getPixel(fit[0], fit[1])));
        compare.getLocationInWindow(at);
        assertEquals(Integer.toHexString(0xFF424242), Integer.toHexString(shot.getPixel(at[0] + compare.getWidth() / 2, at[1] + compare.getHeight() / 2)));
        edit.mainImage.getLocationInWindow(at);
        int x = at[0] + edit.mainImage.getWidth() / 2, y = at[1] + 10;
        int bare = shot.getPixel(x, y);
        assertTrue(Integer.toHexString(bare), Color.red(bare) < 0xF0 || Color.green(bare) > 0x20);
        // fit: the picture fills the frame (the control then shows its grey outside art); again, it fits inside
        SquarePicksTest.tap(side);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shot = window(edit);
        assertEquals(Integer.toHexString(0xFF888888), Integer.toHexString(shot.getPixel(fit[0], fit[1])));
        int top = shot.getPixel(x, y);
        assertTrue(Integer.toHexString(top), Color.red(top) > 0xF0 && Color.green(top) < 0x20);
        SquarePicksTest.tap(side);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(bare, window(edit).getPixel(x, y));
        // rotate: the picture turns by 90 degrees, to 3:4, and fills the frame
        SquarePicksTest.tap(rotate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(90f, edit.mainImage.getController().getState().getRotation(), 0.01f);
        top = window(edit).getPixel(x, y);
        assertTrue(Integer.toHexString(top), Color.red(top) > 0xF0 && Color.green(top) < 0x20);
        // compare: while the finger is held the unturned original covers it, with the bare bands above and below; lifted, the edit again
        finger(compare, MotionEvent.ACTION_DOWN);
        assertTrue(edit.getImageEditControls().originalImage.isShown());
        shot = window(edit);
        assertEquals(Integer.toHexString(bare), Integer.toHexString(shot.getPixel(x, y)));
        assertEquals(Integer.toHexString(bare), Integer.toHexString(shot.getPixel(x, at[1] + edit.mainImage.getHeight() - 10)));
        top = shot.getPixel(x, at[1] + edit.mainImage.getHeight() / 2);
        assertTrue(Integer.toHexString(top), Color.red(top) > 0xF0 && Color.green(top) < 0x20);
        finger(compare, MotionEvent.ACTION_UP);
        assertTrue(!edit.getImageEditControls().originalImage.isShown());
        top = window(edit).getPixel(x, y);
        assertTrue(Integer.toHexString(top), Color.red(top) > 0xF0 && Color.green(top) < 0x20);
    }

    /** A square-type card effect shows the square card, with its title, user and content lines, on the picture. */
    @Test
    public void squareEffectShowsTheSquareCard() throws Exception {
        ImageEditActivity edit = openEditor();
        edit.editController.addDrawingCard(new CardEffect("", CardEffect.CardType.SQUARE, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(edit.editController.getCardControllerService().getmCurrentCard() instanceof SquareCard);
        assertTrue(edit.getDrawingImageContainer().findViewById(R.id.user) != null);
    }

    /** The 清新三 card, opened after the user's words are kept, shows those words and not its placeholder. */
    @Test
    public void qing03CardShowsTheKeptWords() throws Exception {
        ImageEditActivity edit = openEditor();
        edit.editController.getCardControllerService().setCardWriter(new CardWriter("海边日落", "", "和你一起看晚霞"));
        edit.editController.addDrawingCard(new CardEffect("", CardEffect.CardType.QING03, 0)); // its words are set as it is added
        View card = edit.getDrawingImageContainer().getChildAt(0);
        assertEquals("海边日落", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("和你一起看晚霞", ((TextView) card.findViewById(R.id.content)).getText().toString());
        assertEquals("海边日落", ((Qing03Card) edit.editController.getCardControllerService().getmCurrentCard()).getCardWriter().getTitle());
    }

    /** A finger put down (or lifted: action) on the window at the middle of the view. */
    static void finger(View v, int action) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void adjustToolLeftWithoutARowKeepsThePicture() throws Exception {
        ImageEditActivity edit = openEditor();
        tapTool(edit, Tools.ADJUST.getName());
        tapTool(edit, Tools.TEXT.getName()); // the adjust tool left before any row is chosen
        assertSame(edit.editController.getBitmap(), ((BitmapDrawable) edit.editController.getMainImage().getDrawable()).getBitmap());
    }

    @Test
    public void adjustAndTextToolsApply() throws Exception {
        ImageEditActivity edit = openEditor();
        tapTool(edit, Tools.ADJUST.getName());
        toolRow(edit, 0, R.id.adjust_root).performClick(); // brightness
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row waits for a second tap
        assertShown(edit, edit.progressControl);
        edit.onValueChanged(60); // the slider let go at 60
        edit.findViewById(R.id.effect_confirm).performClick();
        // the brightness is kept (the preview render is GPUImage's, which needs EGL: not on this host)
        assertEquals(60, edit.editController.getService(EffectDataService.class).getAdjustEffects().get(0).getProcess());

        tapTool(edit, Tools.TEXT.getName());
        toolRow(edit, 3, R.id.image).performClick(); // the black text card
        toolRow(edit, 1, R.id.image).performClick(); // white text: typed on AddTextActivity
        type(edit, "Hello 你好 World");
        assertEquals("Hello 你好 World", ((TextStickerConfig) edit.getStickerHolderView().getStickerViews().get(edit.getStickerHolderView().getStickerViews().size() - 1).getConfig()).getText());
        Bitmap saved = saved(edit);
        int card = 0, typed = 0;
        for (int x = 0; x < saved.getWidth(); x += 2)
            for (int y = 0; y < saved.getHeight(); y += 2)
                if (Color.red(saved.getPixel(x, y)) > 0xE0 && Color.green(saved.getPixel(x, y)) > 0xE0) {
                    if (y < 200) card++; // the card's white ground, at the top left of the red picture
                    else if (y > 300 && y < 500) typed++; // the typed white words, in the middle
                }
        assertTrue("card pixels: " + card, card > 2000);
        assertTrue("text pixels: " + typed, typed > 200);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a short window: with the tool open the 1:1 frame is 302 px, not 320
    public void writerCardsShowTheUsersWordsOnThePictureAndInTheSave() throws Exception {
        ImageEditActivity edit = pickedEditor(BitmapFactory.decodeFile(redPicture().getPath())); // the red photo, picked from the camera tab
        String[] words = {"海边日落", "和你一起看晚霞"}; // a title and content the user types for the cards
        for (int size : new int[]{R.id.nav_size_medium, R.id.nav_size_large}) { // 1:1, then 3:4 (the picture's)
            SquarePicksTest.tap(edit.findViewById(size));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            tapTool(edit, Tools.TEXT.getName());
            RecyclerView list = edit.bottomBar.getContentPanel().findViewById(R.id.recycler_view);
            for (int p = 5; p < list.getAdapter().getItemCount() - 3; p++) { // the 流光 and 清新 cards, after the text cards, before the 规整 ones
                SquarePicksTest.tap(toolRow(edit, p, R.id.image));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                View card = edit.getDrawingImageContainer().getChildAt(0);
                if (p == 5 && size == R.id.nav_size_medium) { // a finger on the card's words opens the words' editor; the typed words come back
                    SquarePicksTest.tap(card.findViewById(R.id.v_content));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Intent typing = shadowOf(edit).getNextStartedActivity();
                    MovieEditActivity movie = Robolectric.buildActivity(MovieEditActivity.class, typing).setup().get();
                    ((EditText) movie.findViewById(R.id.edt_translate)).setText(words[0]);
                    ((EditText) movie.findViewById(R.id.edt_CN)).setText(words[1]);
                    SquarePicksTest.tap(movie.findViewById(R.id.txt_done));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    shadowOf(edit).receiveResult(typing, shadowOf(movie).getResultCode(), shadowOf(movie).getResultIntent());
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                }
                Intent publish = next(edit);
                Bitmap shot = window(edit), saved = picture(publish);
                shadowOf(edit).receiveResult(publish, Activity.RESULT_CANCELED, null); // back from the publish screen
                View area = edit.getImageEditControls().getEditArea();
                int[] frame = new int[2], at = new int[2];
                area.getLocationInWindow(frame);
                for (String w : words) { // each word drawn inside the picture's frame, and in the save at its place
                    ArrayList<View> found = new ArrayList<>();
                    card.findViewsWithText(found, w, View.FIND_VIEWS_WITH_TEXT);
                    View v = found.isEmpty() ? card.findViewById(w.equals(words[0]) ? R.id.v_title : R.id.v_content) : found.get(0); // 流光一 of 1:1 writes them top to bottom
                    v.getLocationInWindow(at);
                    assertTrue(p + " " + v, v.isShown() && at[0] >= frame[0] && at[1] >= frame[1]
                            && at[0] + v.getWidth() <= frame[0] + area.getWidth() && at[1] + v.getHeight() <= frame[1] + area.getHeight());
                    if (v instanceof TextView) // the whole of its lines, not a strip the card's bottom left
                        assertTrue(p + " " + w + " " + v.getHeight() + " px high", v.getHeight() >= ((TextView) v).getLayout().getHeight());
                    int drawn = ink(shot, at[0], at[1], v.getWidth(), v.getHeight());
                    assertTrue(p + " " + w + " on the picture: " + drawn, drawn > 100);
                    float k = saved.getWidth() / (float) area.getWidth();
                    drawn = ink(saved, (int) ((at[0] - frame[0]) * k), (int) ((at[1] - frame[1]) * k), (int) (v.getWidth() * k), (int) (v.getHeight() * k));
                    assertTrue(p + " " + w + " in the save: " + drawn, drawn > 100 * k * k);
                }
            }
            if (size == R.id.nav_size_medium) edit.onBackPressed(); // the text tool left, for the next size
        }
        SquarePicksTest.tap(edit.findViewById(R.id.nav_size_small)); // 16:9 after the last of the 3:4 cards: no card there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, edit.getDrawingImageContainer().getChildCount());
    }

    /** The pixels of the box that are neither white nor the red of the picture: words (or art) drawn there. */
    static int ink(Bitmap b, int x0, int y0, int w, int h) {
        int n = 0;
        for (int x = x0; x < x0 + w; x++)
            for (int y = y0; y < y0 + h; y++) {
                int c = b.getPixel(x, y);
                boolean white = Color.red(c) > 0xE0 && Color.green(c) > 0xE0 && Color.blue(c) > 0xE0, red = Color.red(c) > 0xE0 && Color.green(c) < 0x30 && Color.blue(c) < 0x30;
                n += white || red ? 0 : 1;
            }
        return n;
    }

    @Test
    public void subtitleSizeFollowsItsSlider() throws Exception {
        ImageEditActivity edit = openEditor();
        edit.findViewById(R.id.nav_size_small).performClick(); // 16:9, where the text tool sets the subtitle
        guide(edit, R.id.rl_guide_free, "16:9 frame");
        tapTool(edit, Tools.TEXT.getName());
        float dp = edit.getResources().getDisplayMetrics().density;
        TextView subtitle = edit.findViewById(R.id.movie_cn);
        assertEquals(18 * dp, subtitle.getTextSize(), 0.5f); // the size the slider starts from
        // its controls show their art and words: subtitle, cover, size
        Bitmap shot = window(edit);
        View panel = edit.bottomBar.getContentPanel();
        int[] ids = {R.id.text_image, R.id.cover_image, R.id.text_size_cover_image};
        String[] words = {"字幕", "遮幅", "字号"};
        for (int i = 0; i < 3; i++) {
            View control = panel.findViewById(ids[i]);
            assertShown(edit, control);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            int art = shot.getPixel(at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
            assertTrue(Integer.toHexString(art), Color.red(art) < 0xE0 || Color.blue(art) < 0xE0); // not the bar's light ground
            ArrayList<View> found = new ArrayList<>();
            panel.findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertShown(edit, found.get(0));
        }
        View size = edit.findViewById(R.id.panel_text_size);
        assertShown(edit, size);
        size.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertShown(edit, edit.progressControl);
        TextView shownSize = edit.findViewById(R.id.effect_progress);
        assertEquals("18", shownSize.getText().toString()); // the middle size
        View bar = edit.findViewById(R.id.progressSeekBar);
        float r = 9 * bar.getResources().getDisplayMetrics().density, x = r + 0.8f * (bar.getWidth() - 2 * r); // 80% along: +30
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals("24", shownSize.getText().toString());
        assertEquals(24 * dp, subtitle.getTextSize(), 0.5f);
        edit.findViewById(R.id.effect_confirm).performClick();
        tapTool(edit, Tools.ADJUST.getName()); // leaving the text tool keeps the size
        assertEquals(24 * dp, subtitle.getTextSize(), 0.5f);
    }

    @Test
    public void subtitleSizeConfirmedUnmovedStays() throws Exception {
        ImageEditActivity edit = openEditor();
        edit.findViewById(R.id.nav_size_small).performClick();
        guide(edit, R.id.rl_guide_free, "16:9 frame");
        for (int pass = 0; pass < 2; pass++) {
            tapTool(edit, Tools.TEXT.getName());
            edit.findViewById(R.id.panel_text_size).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            if (pass == 0) { // first set to 24, as in subtitleSizeFollowsItsSlider; the second time left where it is
                View bar = edit.findViewById(R.id.progressSeekBar);
                float r = 9 * bar.getResources().getDisplayMetrics().density, x = r + 0.8f * (bar.getWidth() - 2 * r);
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
            }
            edit.findViewById(R.id.effect_confirm).performClick();
            tapTool(edit, Tools.ADJUST.getName());
        }
        assertEquals(30, edit.editController.getService(LocalDataService.class).getSubTextSize(), 0.5);
        TextView subtitle = edit.findViewById(R.id.movie_cn);
        assertEquals(24 * edit.getResources().getDisplayMetrics().density, subtitle.getTextSize(), 0.5f);
    }

    /** 卡片: each 规整 card of the 1:1 and the 3:4 sets, chosen by a finger, shows its words on the picture; tapped, they are typed anew, drawn there and saved there. */
    @Test
    public void guiCardsDrawTheTypedWordsAndAreSaved() throws Exception {
        ImageEditActivity edit = openEditor();
        int[] sizes = {R.id.nav_size_medium, R.id.nav_size_large}, first = {8, 9}; // 1:1: 规整 at 8 to 10; 3:4: at 9 to 11
        tapTool(edit, Tools.TEXT.getName());
        for (int s = 0; s < 2; s++) {
            SquarePicksTest.tap(edit.findViewById(sizes[s])); // the open tool's list turns to this size's cards
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            for (int row = first[s]; row < first[s] + 3; row++) {
                SquarePicksTest.tap(toolRow(edit, row, R.id.image)); // the 规整 card, chosen by a finger
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                TextView words = edit.getDrawingImageContainer().findViewById(R.id.text);
                SquarePicksTest.tap(words); // its words, tapped on the picture, are typed anew
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                type(edit, "规整 Card " + row);
                assertEquals("规整 Card " + row, words.getText().toString());
                Bitmap shown = frame(edit);
                Intent publish = next(edit);
                Bitmap saved = Bitmap.createScaledBitmap(picture(publish), shown.getWidth(), shown.getHeight(), true);
                int[] at = new int[2], area = new int[2];
                words.getLocationInWindow(at);
                edit.getImageEditControls().getEditArea().getLocationInWindow(area);
                int drawn = 0, kept = 0;
                for (int x = at[0] - area[0]; x < at[0] - area[0] + words.getWidth(); x++)
                    for (int y = at[1] - area[1]; y < at[1] - area[1] + words.getHeight(); y++)
                        if (Color.green(shown.getPixel(x, y)) > 0xE0) {
                            drawn++; // white words on the red picture
                            kept += Color.green(saved.getPixel(x, y)) > 0xC0 ? 1 : 0;
                        }
                assertTrue(row + " word pixels: " + drawn + ", saved " + kept, drawn > 150 && kept > drawn * 3 / 4);
                shadowOf(edit).receiveResult(publish, Activity.RESULT_CANCELED, null); // back from publishing
            }
        }
    }
}
