package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.model.home.SubjectRecommentEntity;

import java.util.List;

/** TEMP: the members ActivityDetailActivity calls. */
public class ActivityCommitAdapter extends BaseAdapter {
    public ActivityCommitAdapter(Activity activity, List<SubjectRecommentEntity> subjectList) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
