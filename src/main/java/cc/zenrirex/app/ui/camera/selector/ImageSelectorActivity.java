/*
 * Activity that lists the device's photo albums in a grid and starts a chain of screens ending in
 * ImageEditActivity. Albums arrive through onAlbumsLoaded after loadAlbums. Tapping one opens
 * ShowImageActivity (request 1), and its success opens the ImageBuilder picker (request 5). A
 * picked image goes to the editor. A picker cancel carrying the capture action opens
 * CameraActivity (request 300), whose photo also goes to the editor and whose cancel reopens the
 * picker. Each hand-off to the editor finishes this activity.
 */
package cc.zenrirex.app.ui.camera.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.ui.camera.selector.again.AlbumModel;
import cc.zenrirex.app.ui.camera.selector.again.OnLocalAlbumListener;
import cc.zenrirex.app.ui.camera.selector.again.PhotoSelectorDomain;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class ImageSelectorActivity extends Activity implements OnLocalAlbumListener {

    private GridView gridView;

    /**
     * Null until onAlbumsLoaded runs; the grid has no adapter before then, so the click listener
     * cannot read it early.
     */
    List<AlbumModel> albums;

    @Override
    public void onAlbumsLoaded(List<AlbumModel> albums) {
        this.albums = albums;
        GroupAdapter adapter = new GroupAdapter(this, albums);
        gridView.setAdapter(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns from ShowImageActivity; only an OK result moves on to the picker.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Single-image picker with capture allowed and at most one result; the size range is
            // passed through unchanged, and the result returns as request 5.
            ImageBuilder.from(ImageSelectorActivity.this)
                    .choose()
                    .multiple(false)
                    .capture(true)
                    .sizeRange(10240, Integer.MAX_VALUE)
                    .countRange(0,1)
                    .forResult(5);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            List<Uri> uris = ImageBuilder.obtainResult(data);

            // An OK result with an empty list does nothing and leaves this activity open.
            if(uris.size() > 0){
                ImageSpc imageSpc = new ImageSpc(uris.get(0));
                // The size type chosen in the picker travels with the image into
                // ImageEditActivity.
                int sizetype = ImageBuilder.obtainSizeType(data);
                imageSpc.setSizeType(sizetype);

                ImageEditActivity.startForResult(ImageSelectorActivity.this, imageSpc , 9);
                // Finishing right after starting the editor removes this screen from the back
                // stack, so pressing back in the editor skips it.
                finish();
            }


        } else if (requestCode == 5 && resultCode == RESULT_CANCELED) {
            // A picker cancel whose data carries the capture action opens the camera; a plain
            // cancel or null data leaves the album grid showing.
            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                    Intent intent = new Intent(ImageSelectorActivity.this, CameraActivity.class);
                    startActivityForResult(intent, 300);
                }
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK){
            ImageSpc imageSpc = new ImageSpc(data.getData());
            // sizeType falls back to -1 when the camera result lacks the extra.
            imageSpc.setSizeType(data.getIntExtra("sizeType",-1));
            ImageEditActivity.startForResult(ImageSelectorActivity.this, imageSpc, 9);
            finish();

        } else if (requestCode == 300 && resultCode == RESULT_CANCELED) {
            // Cancelling the camera returns to the picker, not to the album grid.
            ImageBuilder.from(ImageSelectorActivity.this)
                    .choose()
                    .multiple(false)
                    .capture(true)
                    .sizeRange(10240, Integer.MAX_VALUE)
                    .countRange(0,1)
                    .forResult(5);
        } else if (requestCode == 5 && resultCode == RESULT_CANCELED) {
            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                    Intent intent = new Intent(ImageSelectorActivity.this, CameraActivity.class);
                    startActivityForResult(intent, 300);
                }
            }

        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            ImageSpc imageSpc = new ImageSpc(data.getData());
            imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
            ImageEditActivity.startForResult(ImageSelectorActivity.this, imageSpc, 9);
            finish();

        } else if (requestCode == 300 && resultCode == RESULT_CANCELED) {
            ImageBuilder.from(ImageSelectorActivity.this)
                    .choose()
                    .multiple(false)
                    .capture(true)
                    .sizeRange(10240, Integer.MAX_VALUE)
                    .countRange(0, 1)
                    .forResult(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        gridView = (GridView) findViewById(R.id.main_grid);
        // The image cache is emptied before thumbnails for the albums load.
        ImageLoader.getInstance().clearMemoryCache();
        new PhotoSelectorDomain(this).loadAlbums(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageSelectorActivity.this, ShowImageActivity.class);
                // The cast to Serializable fails at runtime unless AlbumModel implements it.
                intent.putExtra("photos", (Serializable) albums.get(position));
                startActivityForResult(intent,1);
            }
        });

        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED to whoever started this activity.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
