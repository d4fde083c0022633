/*
 * Binds cached upload requests to rows whose controller icon reflects a status string. A tap on
 * the icon cycles the status, init to uploading, uploading to pause and pause to uploading. Each
 * tap writes the new status onto the cache object and reports it to an optional listener. Creating
 * the adapter also starts the upload service.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.service.UpLoadService;

import java.util.List;

public class VideoUploadAdapter extends CommonAdapter<UpLoadRequestCache> {

    onStatusChangeListener statusChangeListener;

    public VideoUploadAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        // The service is started each time an adapter is constructed.
        context.startService(new Intent(context, UpLoadService.class));
    }

    public void onEventMainThread(UploadManager.UpLoadProgress progress) {
        progress.getFile();
        progress.getProgress();

    }

    @Override
    public void bindView(final ViewHolder holder, final UpLoadRequestCache cache, int position) {
        // A null status throws NullPointerException in this switch. A status outside the three
        // cases leaves the image the recycled view already had.
        switch (cache.getStatus()) {
            case "init":
                ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.publish_01);
                break;
            case "pause":
                ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.start_video);
                break;
            case "uploading":
                ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.pause_video);
                break;
        }

        // The status is read again when the tap happens, so repeated taps keep cycling. The icon
        // is changed directly and the list is not refreshed.
        holder.findView(R.id.controller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (cache.getStatus()) {
                    case "init":
                        ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.pause_video);
                        // The strings written here must match the case labels exactly, or later
                        // taps and binds fall through every case.
                        cache.setStatus("uploading");
                        if (statusChangeListener != null) {
                            statusChangeListener.onStatusChanged("uploading");
                        }
                        break;
                    case "uploading":
                        ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.start_video);
                        cache.setStatus("pause");
                        if (statusChangeListener != null) {
                            statusChangeListener.onStatusChanged("pause");
                        }
                        break;
                    case "pause":
                        ((ImageView) holder.findView(R.id.controller)).setImageResource(R.drawable.pause_video);
                        cache.setStatus("uploading");
                        if (statusChangeListener != null) {
                            statusChangeListener.onStatusChanged("uploading");
                        }
                        break;
                }

            }
        });
    }

    public void setStatusChangeListener(onStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * The listener receives only the new status string, not which row or cache entry changed.
     */
    public interface onStatusChangeListener {
        public void onStatusChanged(String status);
    }
}
