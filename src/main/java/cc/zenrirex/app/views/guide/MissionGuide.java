/*
 * Overlay card for one mission: setData fills in the description, an action label chosen by status
 * and the gift rewards, and taps are sent to CallBack. The container and the skip text both ask
 * the host to close; the action button passes the mission's url and id.
 */
package cc.zenrirex.app.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.MissionDetailsBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.views.misson.MissionGiftLayout;

import java.util.ArrayList;
import java.util.List;

public class MissionGuide extends ConstraintLayout {

    public TextView nameView;
    public TextView toMissionView;
    public MissionGiftLayout giftList;

    public MissionDetailsBean mission;
    public CallBack callBack;
    public ConstraintLayout containerLayout;
    public View skipView;

    public MissionGuide(Context context) {
        this(context, null);
    }

    /**
     * Does nothing until both a callback and mission data are present.
     */
    private void onToMissionClick(View view) {
        if (callBack != null && mission != null) {
            callBack.onToMission(mission.getUrl(), mission.getId());
        }
    }

    public MissionGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MissionGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_guide_mission, this);
        nameView = findViewById(R.id.tv_mission_name);
        toMissionView = findViewById(R.id.tv_toMission);
        giftList = findViewById(R.id.view_giftList);
        containerLayout = findViewById(R.id.cl_container);
        skipView = findViewById(R.id.tv_skip);
        toMissionView.setOnClickListener(this::onToMissionClick);
        containerLayout.setOnClickListener(this::onContainerClick);
        skipView.setOnClickListener(this::onSkipClick);
    }

    private void onContainerClick(View view) {
        // A tap anywhere on the container closes, the same as skip; unlike the action button,
        // there is no null check on the callback, so it must be set before the first tap.
        callBack.onClose();
    }

    private void onSkipClick(View view) {
        callBack.onClose();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Null clears the stored mission, so the action button stops responding, but the previous
     * texts and gifts stay on screen.
     */
    public void setData(MissionDetailsBean mission) {
        this.mission = mission;
        if (mission != null) {
            nameView.setText(mission.getDescription());
            // Status 0 and 1 each get their own label; any other status leaves whatever label was
            // shown before.
            if (mission.getStatus() == 0){
                toMissionView.setText("立即完成");
            }else if (mission.getStatus() == 1){
                toMissionView.setText("去领取");
            }
            ArrayList<MissionGiftLayout.Params> datas = new ArrayList<>();
            List<ResultsBean> giftList = mission.getResults();
            // Each result becomes one Params holding its cover URL and count; with no results list
            // the gift view is left untouched, while an empty list is still passed on with zero
            // items.
            if (giftList != null) {
                for (int i = 0; i < giftList.size(); i++) {
                    MissionGiftLayout.Params params = new MissionGiftLayout.Params();
                    params.coverUrl = giftList.get(i).getCoverUrl();
                    params.number = giftList.get(i).getNumber();
                    datas.add(params);
                }
                // Sets the gift view's maximum to 3 before handing it the data.
                this.giftList.setMaxItem(3);
                this.giftList.setGiftData(datas);
            }
        }
    }

    public interface CallBack {
        void onClose();
        void onToMission(String url, int id);
    }
}
