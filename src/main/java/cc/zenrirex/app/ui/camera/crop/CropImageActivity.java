package cc.zenrirex.app.ui.camera.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import cc.zenrirex.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image of the Intent's data and, on done, writes its largest centred part with the
 * aspect_x:aspect_y ratio (the whole image without one), its long edge at most max_size, as a JPEG
 * to "output". The result carries "output"; cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends MonitoredActivity {
    public Uri source;
    public Uri output;
    public int aspectX;
    public int aspectY;
    public int maxSize;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        Intent intent = getIntent();
        source = intent.getData();
        output = intent.getParcelableExtra("output");
        aspectX = intent.getIntExtra("aspect_x", 0);
        aspectY = intent.getIntExtra("aspect_y", 0);
        maxSize = intent.getIntExtra("max_size", 0);
        bitmap = load(source);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> saveCrop());
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void saveCrop() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                cw = h * aspectX / aspectY;
            } else {
                ch = w * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        int longEdge = Math.max(cw, ch);
        if (maxSize > 0 && longEdge > maxSize) {
            cropped = Bitmap.createScaledBitmap(cropped, cw * maxSize / longEdge, ch * maxSize / longEdge, true);
        }
        Uri target = output != null ? output : source;
        try (OutputStream out = getContentResolver().openOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | SecurityException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("output", target));
        finish();
    }
}
