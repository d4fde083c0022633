/*
 * Lets the user pick a video cover from the image files in a folder. Every regular file in the
 * folder passed to startCoverSelect is decoded into a bitmap, kept in thumbnails and shown in an
 * overlapping strip. The first bitmap fills the preview, whose height follows the passed aspect.
 * Moving the seek bar maps its progress to a thumbnail index, shows that bitmap and records
 * selectedIndex, which complete returns to the caller as the result.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.core.common.utils.LocalDisplay;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * 封面选择
 */
public class VideoCoverSelectActivity extends RxCoreActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.title)
    public FpTitlebar title;
    @BindView(R.id.complete)
    public TextView complete;
    @BindView(R.id.imgs_container)
    public LinearLayout linearLayout;
    @BindView(R.id.rl_container)
    public RelativeLayout rl_container;
    @BindView(R.id.progress)
    public SeekBar progress;
    @BindView(R.id.preview)
    public DynamicHeightImageView preview;
    public String folder;
    public float aspect;
    /**
     * Index of the thumbnail last shown by getThumbnailAt. It stays 0 until the seek bar moves, so
     * completing straight away returns the first thumbnail.
     */
    public int selectedIndex;
    /**
     * Cleared by addThumbnailView after the first view is added, so only that view keeps a zero
     * left margin.
     */
    public boolean isFirstThumbnail = true;
    public ArrayList<Bitmap> thumbnails;
    public GestureDetector gestureDetector;
    public int screenWidth;
    public int stepWidth, offset;
    public int[] thumbnailOffsets;

    /**
     * Starts the picker with request code 25, and the caller reads the chosen index from the
     * selectIndex extra. The aspect key is spelled aspec here and in init, and the two must match.
     */
    public static void startCoverSelect(Activity refer, String folder, float aspect) {
        Intent intent = new Intent(refer, VideoCoverSelectActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("aspec", aspect);
        refer.startActivityForResult(intent, 25);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cover_select);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps getThumbnailAt from indexing an empty list when the folder held no files.
        if (thumbnails != null && thumbnails.size() > 0) {
            preview.setImageBitmap(getThumbnailAt(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Takes the strip width as the screen width minus the stored offset and splits it into 10
        // equal steps. For example, if the strip width is 1080, then stepWidth is 108 and
        // thumbnailOffsets are 108, 216, ..., 1080.
        int stripWidth = screenWidth - offset;
        stepWidth = stripWidth / 10;
        thumbnailOffsets = new int[10];
        for (int i = 0; i < 10; i++) {
            thumbnailOffsets[i] = i * stepWidth + stepWidth;
        }
        updatePreviewPosition(0);
        super.onWindowFocusChanged(hasFocus);
    }

    public final void updatePreviewPosition(float xPosition) {

    }

    public void addThumbnailView(Bitmap bitmap) {
        ImageView imgView = new ImageView(mContext);
        // Each thumbnail is 52dp wide and as tall as the strip, since -1 is MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LocalDisplay.dp2px(52), -1);
        if (isFirstThumbnail) {
            layoutParams.setMargins(0, 0, 0, 0);
            isFirstThumbnail = false;
        } else {
            // Every later view gets a negative left margin of half its width, so neighbouring
            // thumbnails overlap by 26dp.
            layoutParams.setMargins(-layoutParams.width / 2, 0, 0, 0);
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imgView.setLayoutParams(layoutParams);
        imgView.setImageBitmap(bitmap);
        linearLayout.addView(imgView);
    }

    public final Bitmap getThumbnailAt(int progress) {
        // Treats progress as a value from 0 to 100 and rounds down. With 10 thumbnails, progress
        // 50 gives 9*50/100 = 4, and progress 100 gives the last index, 9.
        selectedIndex = (thumbnails.size() - 1) * progress / 100;
        return thumbnails.get(selectedIndex);
    }

    @OnClick(R.id.complete)
    public void complete() {
        Intent retIntent = new Intent();
        retIntent.putExtra("selectIndex", selectedIndex);

        setResult(RESULT_OK, retIntent);
        finish();
    }

    public void getVideoThumbnail() {
        // A null or empty path, or a folder that does not exist, leaves thumbnails empty.
        if (folder != null && !folder.equals("")) {

            File file = new File(folder);
            if (file.exists()) {
                // Keeps only regular files and skips subdirectories. Thumbnail order, and so the
                // meaning of the returned index, follows the order listFiles gives.
                File[] files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isFile();
                    }
                });

                for (File i : files) {
                    Bitmap bitmap = BitmapFactory.decodeFile(i.getAbsolutePath());
                    thumbnails.add(bitmap);
                    addThumbnailView(bitmap);
                }
            }
        }

    }

    public final void init() {

        folder = getIntent().getStringExtra("folder");
        // Aspect falls back to 1.0 when the launching intent has no aspec extra.
        aspect = getIntent().getFloatExtra("aspec", 1.0f);
        title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleText(getString(R.string.modifycover));

        // The list must exist before getVideoThumbnail adds to it.
        thumbnails = new ArrayList<>();
        getVideoThumbnail();

        preview.setHeightRatio(aspect);
        if (thumbnails.size() > 0) {
            preview.setImageBitmap(thumbnails.get(0));
        }

        rl_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is created only after this listener is set, which is why it is
                // checked for null.
                return gestureDetector != null && gestureDetector.onTouchEvent(event);
            }
        });
        gestureDetector = new GestureDetector(this, new CoverGestureListener());
        // Used in onWindowFocusChanged to work out the step width.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        progress.setOnSeekBarChangeListener(this);
    }


    public class CoverGestureListener extends GestureDetector.SimpleOnGestureListener {

        private CoverGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the touch listener consume the down event, so the
            // rest of the gesture, scrolls included, reaches this detector.
            updatePreviewPosition(e.getX());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            updatePreviewPosition(e2.getX());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
