package cc.zenrirex.app.views.discover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.model.discover.ArrivedControls;
import cc.zenrirex.app.model.discover.ScenesControlsEntity;
import cc.zenrirex.app.model.discover.ScenesEntity;

/**
 * Section of a place: the works filmed there (tap opens the work, "all" asks the listener for the
 * full list) above the "been here" card.
 */
public class DiscoverWorksControls extends LinearLayout {

    OnDiscoverWorksListener listener;
    private LinearLayout worksList;
    private TextView titleText;
    private DiscoverArrivedControls arrivedControls;

    public DiscoverWorksControls(Context context) {
        super(context);
        initViews(context);
    }

    public DiscoverWorksControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_discover_works_controls, this, true);
        titleText = (TextView) findViewById(R.id.works_title);
        worksList = (LinearLayout) findViewById(R.id.works_list);
        arrivedControls = (DiscoverArrivedControls) findViewById(R.id.arrived_controls);
        findViewById(R.id.works_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.initSharePopup();
                }
            }
        });
    }

    public void setOnDiscoverWorksListener(OnDiscoverWorksListener listener) {
        this.listener = listener;
    }

    public void setOnArrivedClickListener(DiscoverArrivedControls.OnArrivedClickListener listener) {
        arrivedControls.setOnArrivedClickListener(listener);
    }

    /** One row a scene: the work's Chinese and English names. */
    public void setScenesControlsEntity(ScenesControlsEntity entity) {
        worksList.removeAllViews();
        int total = entity == null || entity.getList() == null ? 0 : entity.getList().size();
        titleText.setText(getContext().getString(R.string.works) + " (" + (entity == null ? 0 : entity.getTotal()) + ")");
        for (int i = 0; i < total; i++) {
            final ScenesEntity scene = entity.getList().get(i);
            TextView row = new TextView(getContext());
            row.setText(scene.getWorkCName() + "  " + scene.getWorkEName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorksActivity.start((Activity) getContext(), scene.getWorkId());
                }
            });
            worksList.addView(row);
        }
        worksList.setVisibility(total > 0 ? VISIBLE : GONE);
    }

    public void setArrivedControls(ArrivedControls controls) {
        arrivedControls.setArrivedControls(controls);
    }

    /** Redraws the "been here" card after its ArrivedControls changed. */
    public void refreshArrived() {
        arrivedControls.refresh();
    }

    public interface OnDiscoverWorksListener {
        /** Opens the list of all the works of the place. */
        void initSharePopup();
    }
}
