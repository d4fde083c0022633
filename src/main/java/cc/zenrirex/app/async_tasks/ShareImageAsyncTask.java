package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.model.user.UserAlbum;
import cc.zenrirex.app.model.user.UserPost;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Saves the big images of an album's posts to the cache folder and hands them to a share target
 * (Weibo for ShareActivity.TYPE_SINA, the system chooser otherwise).
 */
public class ShareImageAsyncTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

    private final Context context;
    private final UserAlbum album;
    private final int type;

    public ShareImageAsyncTask(Context context, UserAlbum album, int type) {
        this.context = context;
        this.album = album;
        this.type = type;
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... voids) {
        ArrayList<Uri> uris = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        for (UserPost post : album.getPosts()) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(post.getBigUrl());
            if (bitmap == null) continue;
            File file = new File(dir, post.getPostId() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                uris.add(FileProvider.getUriForFile(context, "cc.zenrirex.app.fileprovider", file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uris;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        if (uris.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, album.getTitle());
        if (type == ShareActivity.TYPE_SINA) {
            intent.setPackage("com.sina.weibo");
        } else {
            intent = Intent.createChooser(intent, album.getTitle());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
