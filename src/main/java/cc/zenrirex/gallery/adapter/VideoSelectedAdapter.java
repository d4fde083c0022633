/*
 * Shows the selected URIs in a RecyclerView, each as a thumbnail with a delete button. The adapter
 * works on the list the caller passes in and changes it in place through replaceUris and
 * removeUri. Neither method notifies the RecyclerView. A tap on a delete button is passed to the
 * listener with the URI and its position.
 */
package cc.zenrirex.gallery.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoSelectedAdapter extends RecyclerView.Adapter<VideoSelectedAdapter.MyViewHolder> {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * No placeholder images are set, so a cell shows nothing until its thumbnail loads.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    public OnItemClickListener itemClickListener;
    public List<Uri> uris;

    public VideoSelectedAdapter(RecyclerView recyclerView, List<Uri> uris) {
        // Keeps the caller's list itself, so changes made here and by the caller are seen by both.
        this.uris = uris;
    }

    public void replaceUris(List<Uri> data) {
        uris.clear();
        uris.addAll(data);
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The click looks up uris.get(position) when clicked, using the position the holder was
        // bound with.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(uris.get(position), position);
                }
            }
        });
        imageLoader.displayImage(uris.get(position).toString(),
                holder.thumbnail, options);
    }

    @Override
    public VideoSelectedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_selected_item, parent, false);
        return new VideoSelectedAdapter.MyViewHolder(itemView);
    }

    public void removeUri(Uri uri) {
        // remove(Object) drops only the first equal URI; a URI not in the list leaves it
        // unchanged.
        if (uris.contains(uri))
            uris.remove(uri);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageButton deleteButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.image);
            this.deleteButton = (ImageButton) itemView.findViewById(R.id.g_delete);
        }
    }

    /**
     * May stay null; clicks are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(Uri uri, int position);
    }
}
