package cc.zenrirex.app.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.video.PublishResponse;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    /** The main tabs as the app starts them with the intent, storage allowed and a place saved by the location service. */
    static TabActivity tabs(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapLocation here = new MapLocation();
        here.setProvince("广东省");
        here.setCity("广州市");
        LocationHelper.saveLocation(RuntimeEnvironment.getApplication(), here);
        coreService();
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    /** A video post of the signed-in user: its file and cover put as the KS3 client puts them, then published. */
    static String videoPost(TestBackend backend, String text) throws IOException {
        OkHttpClient http = new OkHttpClient();
        String base = System.getProperty("zenrirex.backend");
        for (String key : new String[]{"v/1.mp4", "v/1.jpg"})
            http.newCall(new Request.Builder().url(base + "upload/" + URLEncoder.encode("fpvideo/" + key, "UTF-8"))
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), new byte[4096])).build()).execute().close();
        PublishResponse[] post = new PublishResponse[1];
        HttpClient.getInstance().videoPublish(text, "", "", "", "", "", "[]", "[]", "/v/1.mp4", "/v/1.jpg", "4096", "8", "", "",
                "640", "360", "0", "").subscribe(p -> post[0] = p);
        TestBackend.waitFor(() -> post[0] != null);
        return post[0].getId();
    }

    /**
     * A video theme as the device keeps it unpacked (files/theme/{id}), after the shipped ones: a warm colour filter over the
     * whole video and the lyrics of its own song shown as titles.
     */
    static void themes(String id) throws IOException {
        write("theme/" + id + "/config.json", "{\"id\":\"" + id + "\",\"name\":\"Lyric\",\"order\":2,\"enable\":true}");
        write("theme/" + id + "/meta.json", "{\"Summary\":{\"shearType\":0,\"subtitleType\":\"LRC\",\"useText\":true,"
                + "\"useMediaVolume\":true,\"filterNode\":[{\"name\":\"warm\",\"filterID\":\"7\",\"percentage\":80,\"value\":\"0.8\"}]},"
                + "\"FrameTrack\":[{\"assetType\":\"LRC_TITLE\",\"attachType\":\"ADD\",\"file\":\"song.lrc\",\"direction\":1,"
                + "\"filterNode\":{\"name\":\"lyric\",\"filterID\":\"lrc\"}}]}");
        write("theme/" + id + "/song.lrc", "[ti:Theme Song]\n[00:00.20]Hello harbour\n[00:01.50]Goodbye harbour\n");
    }

    private static void write(String path, String text) throws IOException {
        File f = new File(FileUtil.getFilesDirectory(RuntimeEnvironment.getApplication(), true), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** True when a visible text view under view shows text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The first visible view of the type under view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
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
