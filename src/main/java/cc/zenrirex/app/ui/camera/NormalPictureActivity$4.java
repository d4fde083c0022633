package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.VideoUtil;

/**
 * Handles the optimize toggle. index is 0 when on and 1 when off.
 */
class NormalPictureActivity$4 implements RSFilterAPI.OnFilterListener {
    final NormalPictureActivity activity;
    final int index;

    NormalPictureActivity$4(NormalPictureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFilterStart() {
        ProgressModal.getInstance().dismiss();
        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_filter_loading);
    }

    @Override
    public void onFilterFinish(Bitmap filtered) {
        if (filtered == null || filtered.isRecycled()) {
            ProgressModal.getInstance().dismiss();
            return;
        }
        this.activity.filteredBitmap = filtered;
        this.activity.imgContent.setImageBitmap(this.activity.filteredBitmap);
        // Index 0 sets the slider to fifty. Any other index sets sixty, plays the star zoom and
        // plays the filter sound unless "open_voice" is false (the default is true).
        if (this.index == 0) {
            this.activity.bottomView.setProgressToFifty();
        } else {
            this.activity.bottomView.setProgressToSixty();
            Animation zoom = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
            zoom.setAnimationListener(new NormalPictureActivity$4$1(this));
            this.activity.imgStar.startAnimation(zoom);
            if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true)) {
                VideoUtil.playFilterStar(this.activity);
            }
        }
        // Marks item 2 of the mark list clicked and selected and clears item 1, without changing
        // overlay visibility.
        this.activity.bottomView.getFilterAdapter().setItemClick(this.index);
        this.activity.bottomView.getMarkAdapter().setItemClick(2);
        this.activity.bottomView.getMarkAdapter().setHighlight(1, false);
        this.activity.bottomView.getMarkAdapter().setHighlight(2, true);
        ProgressModal.getInstance().dismiss();
    }
}
