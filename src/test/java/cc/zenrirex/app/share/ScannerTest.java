package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.qrcode.ScannerActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.util.Base64Encoder;
import cc.zenrirex.gallery.ImageBuilder;
import cc.zenrirex.gallery.ImageSelectActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A QR code picked from the album is decoded and opens the profile it names. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void pickedQrPictureOpensTheUser() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://www.app.example/qr/p/" + Base64Encoder.encode("10000"),
                BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        File picture = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        scanner.findViewById(R.id.title_right).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, picked));

        assertTrue(TestBackend.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10000", next.getStringExtra("uid"));
    }
}
