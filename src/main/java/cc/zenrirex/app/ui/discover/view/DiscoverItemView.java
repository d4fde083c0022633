package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cc.zenrirex.app.model.discover.DiscoverContainer;
import cc.zenrirex.app.util.ImageLoadTool;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row of the discover grid: the 12 folders of that row (three a line), each its cover and
 * name; a tap reports the folder.
 */
public class DiscoverItemView extends LinearLayout {

    private static final int PER_ROW = 12;
    private static final int PER_LINE = 3;

    private OnItemClick onItemClick;

    public DiscoverItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DiscoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setData(List<DiscoverContainer> containers, int row) {
        removeAllViews();
        LinearLayout line = null;
        for (int i = row * PER_ROW; i < (row + 1) * PER_ROW && i < containers.size(); i++) {
            if ((i - row * PER_ROW) % PER_LINE == 0) {
                line = new LinearLayout(getContext());
                addView(line);
            }
            final DiscoverContainer container = containers.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(getContext());
            name.setText(container.getFolderCName());
            cell.addView(name);
            ImageLoader.getInstance().displayImage(container.getImgUrl(), cover, ImageLoadTool.defaultOptions);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(container);
                    }
                }
            });
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface OnItemClick {
        void onItemClick(DiscoverContainer container);
    }
}
