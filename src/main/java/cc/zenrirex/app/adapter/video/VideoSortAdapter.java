/*
 * Binds a reorderable grid of media items into square cells, using BaseDynamicGridAdapter: images,
 * videos, and a special tile whose media type is 10. Image and video cells load a thumbnail from
 * the item's URI through the shared ImageLoader, and only videos show a formatted duration. The
 * cover button doubles as two overlays: the add icon on the type-10 tile, or a delete icon on the
 * cell at clickPosition. setClickItem only stores the position, so the grid must be redrawn for
 * the delete overlay to move.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.video.MediaItem;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.utils.GalleryUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.askerovdynamicgrid.BaseDynamicGridAdapter;

public class VideoSortAdapter extends BaseDynamicGridAdapter {
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * RGB_565 drops the alpha channel and uses two bytes per pixel, and EXACTLY scales the decoded
	 * image to the target view size; both keep grid thumbnails cheap in the memory cache.
	 */
	public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * -1 matches no adapter position, so no cell shows the delete overlay until setClickItem is
	 * called with a real position.
	 */
	public int clickPosition = -1;
	public int itemSize;

	public VideoSortAdapter(Context context, List<MediaItem> items,
			int columnCount) {
		super(context, items, columnCount);
		// Thumbnails are capped at a third of the screen width, for example 360 px on a 1080 px
		// wide screen; columnCount is passed to the base class but does not affect this size.
		int maxSize = (int) (LocalDisplay.screenWidth / 3.0f);
		itemSize = maxSize;
	}

	public int getClickItem(){
		return clickPosition;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
		MediaItem menuItem = (MediaItem) getItem(position);

		holder.container.setAspectRatio(1f);

		holder.itemImage.setMaxWidth(itemSize);
		holder.itemImage.setMaxHeight(itemSize);
		// Both overlays are reset on every bind because convertView is recycled; without this, a
		// cell that last showed the add tile or the delete icon would keep it for an ordinary
		// item.
		holder.coverButton.setVisibility(View.GONE);
        holder.gradientView.setVisibility(View.VISIBLE);

		if (menuItem.getMedia_type() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
			// The URI string is kept as the image view's tag, so a recycled view that already
			// shows this URI skips reloading; an empty tag or a different URI starts a new load.
			if (holder.itemImage.getTag() == null
					|| !holder.itemImage.getTag()
					.equals(menuItem.getUri().toString())) {
				imageLoader.displayImage(menuItem.getUri().toString(), holder.itemImage,
						displayOptions);
				holder.itemImage.setTag(menuItem.getUri().toString());
			}
			holder.durationText.setVisibility(View.GONE);
		} else if (menuItem.getMedia_type() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
			if (holder.itemImage.getTag() == null
					|| !holder.itemImage.getTag()
					.equals(menuItem.getUri().toString())) {
				imageLoader.displayImage(menuItem.getUri().toString(), holder.itemImage,
						displayOptions);
				holder.itemImage.setTag(menuItem.getUri().toString());
			}
			holder.durationText.setText(
					GalleryUtils.formatDuration(menuItem.getDuration(), false));
			holder.durationText.setVisibility(View.VISIBLE);
		} else if(menuItem.getMedia_type() == 10){
            // media type 10 is the "add" tile
            holder.gradientView.setVisibility(View.GONE);
            holder.coverButton.setVisibility(View.VISIBLE);
            holder.coverButton.setBackgroundColor(getContext().getResources().getColor(R.color.card_edit));
            holder.coverButton.setImageResource(R.drawable.editor_add);
            holder.durationText.setVisibility(View.GONE);
        }

		// This check runs after the type branches so it overrides their cover settings, but it
		// skips the type-10 tile so that tile keeps its add icon even when its position is the
		// clicked one.
		if (clickPosition == position && menuItem.getMedia_type() != 10) {
            holder.coverButton.setVisibility(View.VISIBLE);
            holder.coverButton.setBackgroundColor(getContext().getResources().getColor(R.color.darkSkyBlue80));
			holder.coverButton.setImageResource(R.drawable.editor_delete);
		}

		return convertView;
	}

    /**
     * Caches the child views of one inflated cell; getView stores it as that view's tag and reads
     * it back when the view is recycled.
     */
    public static class ViewHolder {
        public TextView durationText;
        public ImageView itemImage;
        public ImageView coverButton;
        public View gradientView;
        public DynamicRelativeLayout container;

        public ViewHolder(View view) {
            durationText = (TextView)view.findViewById(R.id.duration);
            itemImage = (ImageView) view.findViewById(R.id.item_img);
            coverButton = (ImageView) view.findViewById(R.id.cover_bt);
            gradientView = view.findViewById(R.id.gradient);
            container = (DynamicRelativeLayout) view.findViewById(R.id.container);
        }
    }

	public void setClickItem(int clickPosition) {
		this.clickPosition = clickPosition;
	}
}
