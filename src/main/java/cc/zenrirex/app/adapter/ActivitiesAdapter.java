package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.model.activities.ParticipantEntity;

import java.util.List;

/** TEMP: the members ActivityDetailActivity calls. */
public class ActivitiesAdapter extends BaseAdapter {
    public List<ParticipantEntity> entities;
    public OnListItemClickListener itemClickListener;

    public ActivitiesAdapter(Context context, List<ParticipantEntity> entities) {
        this.entities = entities;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public interface OnListItemClickListener {
        void onItemClick(ParticipantEntity participant);
    }
}
