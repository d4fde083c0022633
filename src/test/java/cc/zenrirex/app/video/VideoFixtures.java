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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.FormBody;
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

    /** A video post of another user, published from her own phone: its file and cover put, then the publish form with her uid. */
    static void videoPostBy(String uid, String text) throws IOException {
        for (String key : new String[]{"v/2.mp4", "v/2.jpg"})
            new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenrirex.backend") + "upload/" + URLEncoder.encode("fpvideo/" + key, "UTF-8"))
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), new byte[4096])).build()).execute().close();
        post("api3/video/publish", uid, "text", text, "videoPath", "/v/2.mp4", "coverPath", "/v/2.jpg", "videoWidth", "640",
                "videoHeight", "360", "videoDuration", "8", "videoSize", "4096");
    }

    /** A form (key, value, ...) posted to the stand-in's path as the user uid, from another phone. */
    static void post(String path, String uid, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenrirex.backend") + path).header("uid", uid)
                .post(body.build()).build()).execute().close();
    }

    /** True when a visible text view under view shows text. */
    static boolean shows(View view, String text) {
        return showing(view, text) != null;
    }

    /** The first visible text view under view that shows text, or null. */
    static TextView showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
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
