package cc.zenrirex.app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.share.DeepLinkTest;
import cc.zenrirex.app.ui.spine.CouplePhotoActivity;
import cc.zenrirex.gallery.ImageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The pet's photo with a picture of the user's, opened by its link: the page takes the picked picture, and its scene goes to publishing;
 *  when the server can't be reached the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class CouplePhotoTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void couplePhotoIsPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        Intent link = DeepLinkTest.open("zenrirex://inphotos"); // the pet photo's link, handed to the app from outside
        assertEquals(CouplePhotoActivity.class.getName(), link.getComponent().getClassName());
        CouplePhotoActivity a = Robolectric.buildActivity(CouplePhotoActivity.class, link).setup().get();
        ShadowWebView page = shadowOf((WebView) a.findViewById(R.id.webView));
        assertTrue(TestBackend.waitFor(() -> page.getLastLoadedUrl() != null)); // the skeleton is downloaded
        assertTrue(page.getLastLoadedUrl().startsWith("file:///android_asset/couplePhoto/couple-photo.html?spinePath=file:"));
        assertTrue(new String(app.getAssets().open("couplePhoto/couple-photo.html").readAllBytes()).contains("app.pickPhoto()"));
        // Robolectric's WebView runs no JavaScript: the page's buttons call the "app" interface here as couple-photo.html does
        ((CouplePhotoActivity) page.getJavascriptInterface("app")).pickPhoto();
        assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        File photo = new File(app.getCacheDir(), "me.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) { picture.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(photo)))));
        assertTrue(TestBackend.waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("pageBridge.usePhoto('data:image/png;base64,")));
        String scene = "data:image/png;base64," + Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // publishing ignores calls within 2 s of the clock's start
        a.publishAndShare("{\"img\":\"" + scene + "\",\"tag\":\"合影\"}");
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        ImagePushSpc post = publish.getParcelableExtra("imagePushSpc");
        assertEquals(30, BitmapFactory.decodeFile(post.getPath()).getHeight());
        assertEquals("合影", post.getTags().get(0).getTagText());
    }

    @Test
    public void offlineOpeningSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        backend.stop(); // the server can't be reached: the pet's pictures can't be fetched
        CouplePhotoActivity a = Robolectric.buildActivity(CouplePhotoActivity.class, DeepLinkTest.open("zenrirex://inphotos")).setup().get();
        assertTrue(TestBackend.waitFor(() -> "服务器开小差".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.isFinishing());
    }
}
