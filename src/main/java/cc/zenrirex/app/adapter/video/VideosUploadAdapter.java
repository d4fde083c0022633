/*
 * Lists cached upload requests, each drawn by a VideoUploadItem showing cover, progress, relative
 * post time and duration, with a controller button and an optional checkbox. The status string
 * ("init", "uploading" or "pause") picks the controller icon and the tap action. A tap on an init
 * row opens PublishActivity as a draft. On a paused row it marks the entry uploading and restarts
 * it through UpLoadHelper, using the record reloaded from the database. On an uploading row it
 * marks the entry paused and posts an UploadPause event on the default EventBus.
 */
package cc.zenrirex.app.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.service.UpLoadHelper;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.video.VideoUploadItem;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideosUploadAdapter extends BaseAdapter {

    /**
     * Set by callers through setIsUploading; together with uploadingPath it limits controller taps
     * to the row that is currently uploading.
     */
    public boolean uploading;

    public boolean showCheck;

    /**
     * Keys are list positions, so removing or reordering entries in cacheList without clearing
     * this map moves check marks onto other rows; a missing key means unchecked.
     */
    public HashMap<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();

    public Context context;

    public String uploadingPath;

    public onStatusChangeListener statusListener;

    public ArrayList<UpLoadRequestCache> cacheList;

    /**
     * Time in milliseconds of the last accepted controller tap; starting at 0, the first tap
     * always passes the 1500 ms check.
     */
    public long lastClickTime;

    public VideosUploadAdapter(ArrayList<UpLoadRequestCache> list, Context context) {
        this.cacheList = list;
        this.context = context;
    }

    public HashMap<Integer, Boolean> getCheckedPositions() {
        return checkedPositions;
    }

    public void clearCheckedPositions() {
        checkedPositions.clear();
    }

    public void setStatusChangeListener(onStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setUploadingPathg(String pathg) {
        uploadingPath = pathg;
    }

    @Override
    public int getCount() {
        return cacheList == null ? 0 : cacheList.size();
    }

    @Override
    public Object getItem(int position) {
        return cacheList == null ? null : cacheList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_videoupload, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UpLoadRequestCache cache = cacheList.get(position);
        if (cache.getStatus() != null) {
            switch (cache.getStatus()) {
                case "init":
                    holder.uploadItem.setIsUploading(false);
                    holder.uploadItem.setControllerImageResource(R.drawable.publish_01);
                    break;
                case "uploading":
                    // A cached "uploading" status is trusted only while UpLoadHelper reports an
                    // active upload; otherwise the entry in the list is downgraded to "pause" so
                    // the row offers the start icon.
                    if (UpLoadHelper.getInstance().getIsUpLoading()) {
                        holder.uploadItem.setIsUploading(true);
                        holder.uploadItem.setControllerImageResource(R.drawable.pause_video);
                    } else {
                        cacheList.get(position).setStatus("pause");
                        holder.uploadItem.setIsUploading(false);
                        holder.uploadItem.setControllerImageResource(R.drawable.start_video);
                    }
                    break;
                case "pause":
                    holder.uploadItem.setIsUploading(false);
                    holder.uploadItem.setControllerImageResource(R.drawable.start_video);
                    break;
            }
        }
        if (showCheck) {
            holder.uploadItem.showCheckBox();
        } else {
            holder.uploadItem.hideCheckBox();
        }
        // Checked state lives in checkedPositions keyed by list position. The box itself is set
        // from it on every bind.
        holder.uploadItem.setonCheckedChangedListener(new VideoUploadItem.onCheckedChangedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                checkedPositions.put(position, isChecked);
            }
        });
        // Boolean.TRUE.equals turns a missing key into false without unboxing null.
        holder.uploadItem.setCheckBtn(Boolean.TRUE.equals(checkedPositions.get(position)));

        // Post time is epoch milliseconds and duration is in seconds, both stored as strings, as
        // is progress; a value that does not parse as a number throws NumberFormatException and
        // fails the bind.
        holder.uploadItem.setDate(formatPostTime(Long.parseLong(cache.getPostTime())));
        holder.uploadItem.setTime(formatDuration(Long.parseLong(cache.getDuration())));

        holder.uploadItem.setProgress(Integer.parseInt(cache.getProgress()));
        holder.uploadItem.setImage(cache.getCover());
        // A final copy of the holder lets the click listener update this row's views.
        final ViewHolder itemHolder = holder;
        holder.uploadItem.setOnControllerClickListener(new VideoUploadItem.onControllerClickListener() {
            @Override
            public void onControllerClick() {

                // While an upload is running, only the row whose path equals uploadingPath reacts;
                // any other row just shows the wait toast. Accepted taps must also be more than
                // 1500 ms apart, so a double tap cannot start and pause at once.
                if (uploading && !cache.getPath().equals(uploadingPath)) {
                    ToastUtil.show(context, "请等待视频上传完成");
                } else if (System.currentTimeMillis() - lastClickTime > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    switch (cache.getStatus()) {
                        case "init":
                            PublishActivity.startForDraft((Activity) context,cache);
                            break;
                        case "pause":
                            itemHolder.uploadItem.setIsUploading(true);
                            itemHolder.uploadItem.setControllerImageResource(R.drawable.pause_video);
                            cache.setStatus("uploading");
                            if (statusListener != null) {
                                statusListener.onStatusChanged("uploading");
                            }
                            try {
                                // The record is reloaded by id instead of passing the in-memory
                                // entry; if the query throws SQLException it is only printed,
                                // leaving the row showing uploading without an upload being
                                // started.
                                UpLoadRequestCache cache1 = UpLoadRequestDaoImpl.getInstance().getByVideoId(cacheList.get(position).getId());
                                UpLoadHelper.getInstance().startUpload(context, cache1);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "uploading":
                            itemHolder.uploadItem.setControllerImageResource(R.drawable.start_video);
                            itemHolder.uploadItem.setIsUploading(false);
                            cache.setStatus("pause");
                            if (statusListener != null) {
                                statusListener.onStatusChanged("pause");
                            }
                            // Pausing does not call UpLoadHelper directly; it relies on
                            // subscribers to the posted UploadPause event to stop the transfer.
                            UploadManager.UploadPause pause = new UploadManager.UploadPause();
                            EventBus.getDefault().post(pause);
                            break;
                    }

                }

            }
        });
        return convertView;

    }

    /**
     * Formats a length in seconds: 45 gives "0:45", 125 gives "2:05", and 3725 gives 62 minutes,
     * so it becomes "1:02:05".
     */
    public final String formatDuration(long duration) {
        if (duration < 60) {
            return "0" + ":" + pad(duration);
        }
        long min = duration / 60;
        long s = duration % 60;
        if (min < 60){
            return min + ":" + pad(s);
        }
        long h = min/60;
        return h + ":" + pad(min % 60) + ":" + pad(s);
    }

    /**
     * Pads values below 10 with a leading zero so minutes and seconds are always two digits.
     */
    private static String pad(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Elapsed time under 60 s, up to 3 minutes, or negative (a future post time) returns the
     * default label. Under an hour returns minutes, for example 30 minutes ago gives "30分钟前".
     * Under a day returns hours, for example 5 hours gives "5小时前". Anything older becomes a
     * yyyy.MM.dd date.
     */
    public final String formatPostTime(long postTime) {
        String finalString = "刚刚";
        long timeResult = System.currentTimeMillis() - postTime;
        long timeSecond = timeResult / 1000;
        if (timeSecond >= 60) {
            long minute = timeSecond / 60;
            if (minute <= 3) {
                return "刚刚";
            }
            if (minute < 60) {
                return minute + "分钟前";
            }
            long hour = minute / 60;
            if (hour < 24) {
                return hour + "小时前";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date(postTime);
            finalString = simpleDateFormat.format(date);
        }
        return finalString;
    }

    public void setIsUploading(boolean isUploading) {
        uploading = isUploading;
    }

    public void setShowCheck(boolean isShoCheck) {
        showCheck = isShoCheck;
    }

    public boolean getShowCheck() {
        return showCheck;
    }

    /**
     * Receives the new status, "uploading" or "pause", right after a controller tap changes a
     * row's status.
     */
    public interface onStatusChangeListener {
        public void onStatusChanged(String status);
    }

    public static class ViewHolder {

        public VideoUploadItem uploadItem;

        public ViewHolder(View view) {
            uploadItem = (VideoUploadItem) view.findViewById(R.id.item);
        }
    }


}
