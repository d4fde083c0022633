package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.gallery.adapter.PreviewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through picked images; the delete button drops the shown one. Done (or back) returns the
 * remaining list under EXTRA_IMAGES with RESULT_OK, request code REQUEST_PREVIEW.
 */
public class ImagePreviewActivity extends AppCompatActivity implements PreviewPagerAdapter.OnPrimaryItemSetListener {
    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    public static final int REQUEST_PREVIEW = 23;

    public ArrayList<Uri> uris;
    public ViewPager pager;
    public TextView indexView;
    public int position;

    public static void startPreview(Activity activity, ArrayList<Uri> uris, int maxCount, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGES, uris);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_activity_image_preview);
        uris = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        indexView = findViewById(R.id.g_preview_index);
        pager = findViewById(R.id.g_preview_pager);
        findViewById(R.id.g_preview_delete).setOnClickListener(v -> deleteCurrent());
        findViewById(R.id.g_preview_done).setOnClickListener(v -> finishPreview());
        showPages();
    }

    private void showPages() {
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), this);
        adapter.addUris(uris);
        pager.setAdapter(adapter);
        pager.setCurrentItem(Math.min(position, Math.max(uris.size() - 1, 0)));
    }

    private void deleteCurrent() {
        if (uris.isEmpty()) {
            return;
        }
        uris.remove(pager.getCurrentItem());
        if (uris.isEmpty()) {
            finishPreview();
            return;
        }
        position = Math.min(pager.getCurrentItem(), uris.size() - 1);
        showPages();
    }

    private void finishPreview() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_IMAGES, uris);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishPreview();
    }

    @Override
    public void onPrimaryItemSet(int position) {
        indexView.setText((position + 1) + "/" + uris.size());
    }
}
