// Stand-in for Matisse's com.zhihu.matisse.internal.utils.MediaStoreCompat: starts the camera app writing to a new
// picture file shared through the strategy's FileProvider, and remembers that file's URI.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaStoreCompat {
    private final Activity context;
    private CaptureStrategy captureStrategy;
    private Uri currentPhotoUri;

    public MediaStoreCompat(Activity activity) {
        this.context = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
    }

    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = this.context.getFilesDir();
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File photo = new File(dir, name);
        currentPhotoUri = FileProvider.getUriForFile(this.context, captureStrategy.authority, photo);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.context.startActivityForResult(capture, requestCode);
    }

    public Uri getCurrentPhotoUri() {
        return currentPhotoUri;
    }
}
