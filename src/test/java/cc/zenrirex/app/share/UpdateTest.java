package cc.zenrirex.app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.update.UpdateDialogActivity;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newer release on the backend shows the update dialog on the tabs; accepting downloads the package and keeps it for the installer, which gets it as a content uri. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        backend.start().signIn();
        byte[] apk = "release 205".getBytes();
        backend.server.store().release.put("versionCode", 205);
        backend.server.store().release.put("updateLog", "New filters");
        String id = backend.server.store().putFile("application/vnd.android.package-archive", apk);
        backend.server.store().release.put("apkUrl", System.getProperty("zenrirex.backend") + "files/" + id);
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(TabActivity.class).setup();
        Intent[] dialog = new Intent[1];
        assertTrue(TestBackend.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(UpdateDialogActivity.class.getName())) dialog[0] = next;
            return dialog[0] != null;
        }));
        UpdateDialogActivity offer = Robolectric.buildActivity(UpdateDialogActivity.class, dialog[0]).setup().get();
        assertEquals("New filters", ((TextView) offer.findViewById(R.id.update_content)).getText().toString());
        offer.findViewById(R.id.update_id_ok).performClick();

        Intent download = shadowOf(app).getNextStartedService();
        while (download.getStringExtra("url") == null) download = shadowOf(app).getNextStartedService(); // the tabs start it too
        assertEquals(CoreService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(CoreService.class, download).create().startCommand(0, 1);
        File saved = new File(StorageUtils.getCacheDirectory(app), id);
        assertTrue(TestBackend.waitFor(() -> saved.length() == apk.length));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        // accepted again with the package kept for this version, the installer gets it through the app's file provider, readable by it
        PreferencesHelper.setAppUpdateVersionCode(app, 205);
        PreferencesHelper.getEditor(app).putString("app.update.version.url", saved.getPath()).commit();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the service's own install
        Robolectric.buildActivity(UpdateDialogActivity.class, dialog[0]).setup().get().findViewById(R.id.update_id_ok).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://cc.zenrirex.app.fileprovider/cache/" + id, install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
