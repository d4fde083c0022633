/*
 * Shows activity images in a GridView with a radio button on each cell, and tracks the choice in
 * checkedMap, which maps each position to a checked flag. selectPosition marks every current
 * position false and then the new one true. It then has refreshCheckBoxes update the visible cells
 * in place without a full rebind. convert applies the same map whenever a cell is bound or
 * recycled, and getSelectUrl reads the map back into the chosen image's URL.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiPicSelectAdapter extends CommonAdapter<ActivityDetailEntity.ActImgsEntity> {

    public GridView gridView;
    /**
     * Keys are positions in items. A missing key and FALSE both mean unchecked.
     */
    public HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    public ActiPicSelectAdapter(Context context, List<ActivityDetailEntity.ActImgsEntity> dataset, int mlayout, GridView gridView) {
        super(context, dataset, mlayout);
        this.gridView = gridView;
    }

    /**
     * Writes FALSE for each position instead of clearing the map, so refreshCheckBoxes still
     * visits those entries and unchecks their visible buttons.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(i, Boolean.FALSE);
        }
    }

    @Override
    public void convert(ViewHolder holder, final ActivityDetailEntity.ActImgsEntity entity, int position) {
        ((DynamicHeightImageView) holder.findView(R.id.image)).setHeightRatio(1.0);
        // The tag holds the URL last requested for this image view. A load starts only when the
        // URL differs, so rebinding the same cell does not reload its image.
        Object tag = ((DynamicHeightImageView) holder.findView(R.id.image)).getTag();
        // A null URL is still passed on, so a recycled view does not keep the previous image.
        try {
            String imgUrl = (String) tag;
            if (imgUrl == null || !imgUrl.equals(entity.getImgUrl())) {
                ImageLoader.getInstance().displayImage(entity.getImgUrl(), ((DynamicHeightImageView) holder.findView(R.id.image)));
                ((DynamicHeightImageView) holder.findView(R.id.image)).setTag(entity.getImgUrl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Both branches set the button, so a recycled cell never keeps another position's check
        // state.
        if (checkedMap.get(position) != null && checkedMap.get(position)) {
            ((RadioButton) holder.findView(R.id.check)).setChecked(true);
        } else {
            ((RadioButton) holder.findView(R.id.check)).setChecked(false);
        }
    }

    public boolean isSelected(int position) {
        // A missing entry is treated as false instead of being unboxed from null.
        return checkedMap.get(position) == null ? false : checkedMap.get(position);
    }

    /**
     * 获取当前选中的图片地址
     */
    public String getSelectUrl() {
        // Returns the URL for the first TRUE entry in HashMap iteration order, which need not be
        // position order; after selectPosition only one entry is TRUE. Returns an empty string
        // when nothing is selected.
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue()) {
                ActivityDetailEntity.ActImgsEntity entity = items.get(entry.getKey());
                return entity.getImgUrl();
            }
        }
        return "";
    }

    /**
     * For example, selecting 3 in a list of 5 leaves {0:F, 1:F, 2:F, 3:T, 4:F} and then updates
     * the buttons on screen.
     */
    public void selectPosition(int position) {
        clearSelection();
        checkedMap.put(position, Boolean.TRUE);
        refreshCheckBoxes();
    }

    public void refreshCheckBoxes() {
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            // Map keys are data positions; offset by the first visible position to get child indexes.
            View child = gridView.getChildAt(entry.getKey() - gridView.getFirstVisiblePosition());
            // A position scrolled out of view has no child here; convert sets its button when it
            // is bound again.
            if (child == null) {
                continue;
            }
            RadioButton checkBox = child.findViewById(R.id.check);
            if (entry.getValue() != null && entry.getValue()) {
                checkBox.setChecked(true);
            } else if (entry.getValue() == null || !entry.getValue()) {
                checkBox.setChecked(false);
            }
        }
    }

}
