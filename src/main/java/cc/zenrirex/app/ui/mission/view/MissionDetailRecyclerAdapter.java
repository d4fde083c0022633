/*
 * Lists missions, each showing a status button, a description, an optional days-left label and a
 * row of reward icons. Status 0, 1 and 2 each get their own button background, text and color.
 * Taps go to handleClick, which rereads the status at click time. For status 1 it reports the
 * rewards through Callback.onRewardClaimed, sets the status to 2 and moves the mission to the end
 * of the list. For status 0 with a URL it passes the URL to onUrlReady. setData shares the
 * caller's list, and the adapter reorders that same list after a claim.
 */
package cc.zenrirex.app.ui.mission.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.MissionDetailsBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.util.TimeUtils;
import cc.zenrirex.app.views.misson.MissionGiftLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class MissionDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Assigned by reference in setData. handleClick removes and re-adds entries in this list, so
     * the caller sees the new order too.
     */
    public List<MissionDetailsBean> details;

    public Callback callback;

    public MissionDetailRecyclerAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (details == null || details.isEmpty()){
            return 0;
        }
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MissionTabDetailViewHolder){
            MissionTabDetailViewHolder detailViewHolder = (MissionTabDetailViewHolder)viewHolder;
            // The button is made visible first because a recycled holder may have been hidden by
            // an earlier status-0 row without a URL. For a status other than 0, 1 or 2, the holder
            // keeps the previous row's style.
            detailViewHolder.statusView.setVisibility(View.VISIBLE);
            if (details.get(i).getStatus() == 2){
                detailViewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_20_a0a0a0));
                detailViewHolder.statusView.setText("已领取");
                detailViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.white));
            }else if (details.get(i).getStatus() == 1){
                detailViewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_20_fffef9_stroke));
                detailViewHolder.statusView.setText("领取奖励");
                detailViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.darkSkyBlue));
            }else if (details.get(i).getStatus() == 0){
                detailViewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.shape_20_24a5e5));
                detailViewHolder.statusView.setText("去完成");
                detailViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                // A status-0 mission with no URL keeps the button's space in the layout but hides
                // it (INVISIBLE), leaving nothing to tap.
                if (!TextUtils.isEmpty(details.get(i).getUrl())){
                    detailViewHolder.statusView.setVisibility(View.VISIBLE);
                }else {
                    detailViewHolder.statusView.setVisibility(View.INVISIBLE);
                }
            }

            detailViewHolder.descView.setText(details.get(i).getDescription());
            long endTime = details.get(i).getEndTime();
            // An end time of 0 hides the label. Otherwise TimeUtils.getBeforeDay turns the end
            // time into a day count, and the label shows only when that count is above zero.
            if (endTime == 0){
                detailViewHolder.timeView.setVisibility(View.GONE);
            }else {
                int time = TimeUtils.getBeforeDay(endTime);
                if (time > 0){
                    detailViewHolder.timeView.setVisibility(View.VISIBLE);
                    detailViewHolder.timeView.setText("剩余" + time + "天");
                }else {
                    detailViewHolder.timeView.setVisibility(View.GONE);
                }
            }


            // A new list of gift params is built on each bind from every result's cover URL and
            // number. The gift layout is updated only when results are present, so with null
            // results a recycled holder keeps the previous row's gifts.
            ArrayList<MissionGiftLayout.Params> list = new ArrayList<>();
            List<ResultsBean> resultsBeans =  details.get(i).getResults();
            if (resultsBeans != null){
                for (int j = 0;j < resultsBeans.size();j++){
                    MissionGiftLayout.Params params = new MissionGiftLayout.Params();
                    params.coverUrl = resultsBeans.get(j).getCoverUrl();
                    params.number = resultsBeans.get(j).getNumber();
                    list.add(params);
                }
                detailViewHolder.giftLayout.setMaxItem(5);
                detailViewHolder.giftLayout.setGiftData(list);
            }

            detailViewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time and the holder itself. After a
                    // claim, notifyDataSetChanged rebinds every row, so each listener gets its
                    // current position.
                    handleClick(i,viewHolder,v);
                }
            });
        }
    }

    private void handleClick(int position,RecyclerView.ViewHolder viewHolder,View view){
        // The status is read again at click time, so tapping a mission that is already claimed
        // (status 2) does nothing.
        if (details.get(position).getStatus() == 1){
            if (callback != null){
                // The callback runs before the list is reordered, so it receives this mission's
                // own results and its id, converted to a string.
                callback.onRewardClaimed(details.get(position).getResults(), details.get(position).getId() + "");
            }
            // The button is restyled at once to the claimed look, which the full rebind below then
            // draws again at the mission's new position.
            MissionTabDetailViewHolder detailViewHolder = (MissionTabDetailViewHolder)viewHolder;
            detailViewHolder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_20_a0a0a0));
            detailViewHolder.statusView.setText("已领取");
            detailViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.white));

            // claimed missions move to the end of the list
            details.get(position).setStatus(2);
            // For example, with missions A, B and C and B claimed at position 1, the list becomes
            // A, C, B and every row is rebound.
            MissionDetailsBean move = details.get(position);
            details.remove(position);
            details.add(move);
            notifyDataSetChanged();
        }else if (details.get(position).getStatus() == 0){
            // Without a URL the button is removed from the layout here (GONE), while binding uses
            // INVISIBLE for the same case. The mission's status is not changed.
            if (TextUtils.isEmpty(details.get(position).getUrl())){
                MissionTabDetailViewHolder detailViewHolder = (MissionTabDetailViewHolder)viewHolder;
                detailViewHolder.statusView.setVisibility(View.GONE);
            }else {
                // With a URL the button stays visible and onUrlReady receives the URL and the
                // numeric id. The status stays 0, so later taps report the URL again.
                MissionTabDetailViewHolder detailViewHolder = (MissionTabDetailViewHolder)viewHolder;
                detailViewHolder.statusView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(details.get(position).getUrl())){
                    detailViewHolder.statusView.setVisibility(View.GONE);
                }else {
                    detailViewHolder.statusView.setVisibility(View.VISIBLE);
                    if (callback != null){
                        callback.onUrlReady(details.get(position).getUrl(), details.get(position).getId());
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is only one view type, so every row uses the same layout and holder class. This
        // makes the instanceof check in binding always true.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mission_tab_detail,viewGroup,false);
        return new MissionTabDetailViewHolder(view);
    }

    public class MissionTabDetailViewHolder extends RecyclerView.ViewHolder {

        public View detailsLayout;
        public View lineView;
        public TextView descView;
        public TextView statusView;
        public TextView timeView;
        public MissionGiftLayout giftLayout;

        public MissionTabDetailViewHolder(View view){
            super(view);
            detailsLayout = view.findViewById(R.id.cl_details);
            lineView = view.findViewById(R.id.view_line);
            descView = view.findViewById(R.id.tv_des);
            statusView = view.findViewById(R.id.tv_status);
            timeView = view.findViewById(R.id.tv_time);
            giftLayout = view.findViewById(R.id.view_mission_gift);
        }
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Unlike the setters in the other adapters, this one does not call notifyDataSetChanged. The
     * rows update only after the caller notifies the adapter.
     */
    public void setData(List<MissionDetailsBean> details){
        this.details = details;
    }

    /**
     * onUrlReady receives the mission id as an int, while onRewardClaimed receives the same id
     * converted to a string.
     */
    public interface Callback{
        void onUrlReady(String url,int id);
        void onRewardClaimed(List<ResultsBean> data,String missionDataId);
    }
}
