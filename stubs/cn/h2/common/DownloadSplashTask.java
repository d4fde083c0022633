// Stand-in for the h2 ad SDK's cn.h2.common.DownloadSplashTask: downloads a splash's resource into its place in the resource
// cache (Utils.getResFullPathCached): a zip is unpacked there, anything else becomes the page itself; the listener hears the end.
package cn.h2.common;

import android.os.AsyncTask;

import cn.h2.common.event.H2Events;
import cn.h2.common.logging.H2Log;
import cn.h2.common.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadSplashTask extends AsyncTask<String, Void, Void> {
    public interface DownloadTaskListener {
        void onComplete();
    }

    private final DownloadTaskListener listener;

    public DownloadSplashTask(H2Events.Type type, DownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... urls) {
        File page = new File(Utils.getResFullPathCached(urls[0]));
        File dir = page.getParentFile();
        dir.mkdirs();
        try (InputStream in = new URL(urls[0]).openStream()) {
            if (!urls[0].endsWith(".zip")) {
                Files.copy(in, page.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return null;
            }
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath())) continue;
                f.getParentFile().mkdirs();
                if (e.isDirectory()) f.mkdirs();
                else Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            H2Log.d("splash resource not downloaded", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onComplete();
    }
}
