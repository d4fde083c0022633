package cc.zenrirex.app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.fragments.home.ConcernFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A follow-feed banner of an app (type 5) not installed: its dialog asks above its buttons; confirming downloads the package
 *  through DownloadService and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void bannerAppIsDownloadedAndInstalled() throws Exception {
        backend.start().signIn();
        byte[] apk = "game 1.0".getBytes();
        String url = System.getProperty("zenrirex.backend") + "files/" + backend.server.store().putFile("application/vnd.android.package-archive", apk);
        backend.server.store().banners.add(0, Map.of("bannerId", "1", "imgUrl", "img/game.png", "targetType", "5", "url", url,
                "packageName", "com.example.game", "title", "Game"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ConcernFragment feed = (ConcernFragment) tab.homePageFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> feed.banner.getVisibility() == View.VISIBLE && feed.banner.findViewById(R.id.banner_image) != null));
        feed.banner.findViewById(R.id.banner_image).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.download_message);
        assertEquals("Download and install this app?", message.getText().toString());
        assertTrue(TestBackend.inWindow(message) && message.getBottom() <= ((View) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).getParent()).getTop());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();

        Intent[] install = new Intent[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if ("application/vnd.android.package-archive".equals(next.getType())) install[0] = next;
            return install[0] != null;
        }));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        File[] saved = new File(FileUtil.getAPKFile(app)).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
    }
}
