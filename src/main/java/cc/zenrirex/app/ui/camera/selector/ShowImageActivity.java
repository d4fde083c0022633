package cc.zenrirex.app.ui.camera.selector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.selector.again.AlbumModel;

/** The photos of the album passed as "photos"; a tap on one returns RESULT_OK. */
public class ShowImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        AlbumModel album = (AlbumModel) getIntent().getSerializableExtra("photos");
        GridView gridView = (GridView) findViewById(R.id.child_grid);
        gridView.setAdapter(new ChildAdapter(this, album.getPhotos()));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
    }
}
