package cc.zenrirex.app.ui.camera;

import android.graphics.Bitmap;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.util.ProgressModal;

/**
 * Handles a filter picked from the list. position is the list item marked as clicked.
 */
class NormalPictureActivity$3 implements RSFilterAPI.OnFilterListener {
    final NormalPictureActivity activity;
    final int position;

    NormalPictureActivity$3(NormalPictureActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFilterStart() {
        ProgressModal.getInstance().dismiss();
        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_filter_loading);
        this.activity.bottomView.getFilterAdapter().setItemClick(this.position);
    }

    @Override
    public void onFilterFinish(Bitmap filtered) {
        // A null or recycled result keeps the current image.
        if (filtered == null || filtered.isRecycled()) {
            ProgressModal.getInstance().dismiss();
            return;
        }
        this.activity.filteredBitmap = filtered;
        this.activity.imgContent.setImageBitmap(this.activity.filteredBitmap);
        // Reapplies the stored strength, since the new drawable has no color filter.
        this.activity.onSeekChanged(this.activity.bottomView.getProgress(), this.activity.filterStrength);
        ProgressModal.getInstance().dismiss();
    }
}
