/*
 * One row of the video upload list: a thumbnail, a selection checkbox, a progress bar, date and
 * time labels, an uploading label and a controller button. The constructors inflate the row layout
 * into this view and route controller clicks and checkbox changes to optional listeners. Callers
 * then fill the row through the setters; until they do, the uploading label is hidden and a
 * placeholder image shows.
 */
package cc.zenrirex.app.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoUploadItem extends RelativeLayout {
    public CheckBox checkBox;
    public ImageView thumbnail;
    public ProgressBar progressBar;
    public TextView uploadingText, dateView, timeView;
    public ImageView controllerView;
    public onControllerClickListener controllerClickListener;
    public onCheckedChangedListener checkedChangedListener;
    public Context context;


    public VideoUploadItem(Context context) {
        this(context, null);
    }

    public VideoUploadItem(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public VideoUploadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the row layout as its children, so
        // findViewById below searches inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_video_upload_list, this);
        checkBox = (CheckBox) findViewById(R.id.check_image);
        thumbnail = (ImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        uploadingText = (TextView) findViewById(R.id.text);
        dateView = (TextView) findViewById(R.id.date);
        timeView = (TextView) findViewById(R.id.time);
        controllerView = (ImageView) findViewById(R.id.controller);
        controllerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (controllerClickListener != null) controllerClickListener.onControllerClick();
            }
        });
        // CompoundButton reports every change of checked state here, whether it comes from a user
        // tap or from setCheckBtn.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangedListener != null) checkedChangedListener.onChecked(isChecked);
            }
        });
        uploadingText.setVisibility(GONE);

        thumbnail.setImageResource(R.drawable.filter00);
    }

    public void hideCheckBox() {
        checkBox.setVisibility(GONE);
    }

    public void showCheckBox() {
        checkBox.setVisibility(VISIBLE);
    }

    /**
     * Fires checkedChangedListener only when the state actually changes. Set the listener after
     * filling the row if this initial value should not be reported.
     */
    public void setCheckBtn(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setControllerImageResource(int resId) {
        controllerView.setImageResource(resId);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }

    /**
     * Treats path as a local file path and adds the file scheme that Universal Image Loader uses
     * for local files. The image loads asynchronously, and the global ImageLoader must already be
     * initialized.
     */
    public void setImage(String path) {
        ImageLoader.getInstance().displayImage("file://" + path, thumbnail);
    }

    /**
     * Only toggles the uploading label; the progress bar is left as it is.
     */
    public void setIsUploading(boolean isUploading) {
        if (isUploading) {
            uploadingText.setVisibility(VISIBLE);
        } else {
            uploadingText.setVisibility(GONE);
        }
    }

    public void setOnControllerClickListener(onControllerClickListener listener) {
        this.controllerClickListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setonCheckedChangedListener(onCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public interface onControllerClickListener {
        void onControllerClick();
    }

    public interface onCheckedChangedListener {
        void onChecked(boolean isChecked);
    }
}
