package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.user.UserQrActivity;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.Base64Encoder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the me tab's QR card shows the user's code, and its more menu saves the card as a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCardTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The text of the QR code the picture shows. */
    public static String decode(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    static int count(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** The one view under root showing text. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The picture the activity saved and handed to the media scanner. */
    public static Bitmap saved(Activity activity) {
        List<Intent> scans = new ArrayList<>();
        assertTrue(TestBackend.waitFor(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scans.add(i);
            return !scans.isEmpty();
        }));
        return BitmapFactory.decodeFile(scans.get(0).getData().getPath());
    }

    @Test
    public void cardShowsCodeAndSaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        AlbumTest.tap(tabs.findViewById(R.id.user));
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.userHome != null));
        AlbumTest.tap(me.idView);
        UserQrActivity card = Robolectric.buildActivity(UserQrActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> card.qrImageView.getDrawable() != null && TestBackend.inWindow(card.qrImageView)));
        String code = "http://www.app.example/qr/p/" + Base64Encoder.encode(me.userHome.getUid());
        assertEquals(code, decode(AlbumTest.shot(card)));
        assertEquals("ZenriRex", card.nameView.getText().toString());

        // the title bar's more menu: save image
        AlbumTest.tap(withText(card.getWindow().getDecorView(), "More"));
        String save = card.getString(R.string.save_image);
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && count(ShadowDialog.getLatestDialog().getWindow().getDecorView(), save) == 1));
        AlbumTest.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), save));
        Bitmap picture = saved(card);
        assertEquals(card.cardLayout.getWidth(), picture.getWidth());
        assertEquals(code, decode(picture));
    }
}
