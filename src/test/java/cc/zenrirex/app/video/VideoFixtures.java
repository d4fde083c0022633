package cc.zenrirex.app.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import cc.zenrirex.app.service.CoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Clip files of the given lengths (ms), their length known to the platform's metadata reader. */
final class VideoFixtures {
    /** Robolectric connects a bindService only to a binder registered for it: the real CoreService's. */
    static void coreService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
    }

    static ArrayList<Uri> clips(long... durations) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < durations.length; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + i + ".mp4");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[12 * 1024]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Uri uri = Uri.fromFile(f);
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durations[i]));
            uris.add(uri);
        }
        return uris;
    }
}
