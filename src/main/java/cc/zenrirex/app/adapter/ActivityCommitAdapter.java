/*
 * Lists comments on an activity subject through a ListView BaseAdapter backed by subjectList.
 * getView inflates a row only once, keeps its ViewHolder in the view tag and reuses it for
 * recycled rows. It then fills the row from the entry at that position: avatar with VIP and
 * verified badges, name, relative time, text, and an optional reply block. getItem and getItemId
 * return fixed values, so the entry is only reachable through subjectList.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.SubjectRecommentEntity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityCommitAdapter extends BaseAdapter {
    /**
     * Not copied: the adapter reads this list on every getCount and getView call.
     */
    public List<SubjectRecommentEntity> subjectList;
    public Activity activity;

    public ActivityCommitAdapter(Activity activity, List<SubjectRecommentEntity> subjectList) {
        this.activity = activity;
        this.subjectList = subjectList;
    }

    public int getCount() {
        return this.subjectList.size();
    }

    public Object getItem(int i) {
        // Returns null for every position, so a ListView's getItemAtPosition yields null for these
        // rows.
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new row is inflated and bound. A recycled row reuses the holder stored in its
        // tag.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_activity_subject_commit, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final SubjectRecommentEntity subjectRecommentEntity = this.subjectList.get(i);
        if (!StrUtils.isBlank(subjectRecommentEntity.getAvatar())) {
            ImageLoader.getInstance().displayImage(subjectRecommentEntity.getAvatar(), viewHolder.headAvatar, ImageLoadTool.optionsAvatar);
        } else {
            // A null URI still goes to the loader, so a recycled avatar does not keep the previous
            // user's picture.
            ImageLoader.getInstance().displayImage(null, viewHolder.headAvatar, ImageLoadTool.optionsAvatar);
        }
        // Both badges are set either way because the holder may come from a row with different
        // flags.
        if (CommonUtil.isVip(subjectRecommentEntity.getVipEndTime())) {
            viewHolder.headAvatar.setVip(true);
        } else {
            viewHolder.headAvatar.setVip(false);
        }
        if (CommonUtil.isVerified(subjectRecommentEntity.getVerifiedType())) {
            viewHolder.headAvatar.setVertify(true);
        } else {
            viewHolder.headAvatar.setVertify(false);
        }
        // A new listener replaces the old one on each bind and captures this row's entity, so a
        // click opens the user now shown.
        viewHolder.headAvatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(ActivityCommitAdapter.this.activity, subjectRecommentEntity.getUid());
            }
        });
        if (!StrUtils.isBlank(subjectRecommentEntity.getUserName())) {
            viewHolder.name.setText(subjectRecommentEntity.getUserName());
        } else {
            viewHolder.name.setText("");
        }
        viewHolder.time.setText(DateUtil.compareDateTime(subjectRecommentEntity.getCreateTime()));
        viewHolder.comment.setText(subjectRecommentEntity.getText());
        // The last row hides its divider; with 4 entries, only position 3 gets GONE.
        if (i == this.subjectList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // A null or empty reply hides the whole reply block. Its text is set only when the block
        // is shown, so a hidden block may still hold an older row's text.
        if (subjectRecommentEntity.getRepliedText() == null || subjectRecommentEntity.getRepliedText().equals("")) {
            viewHolder.zujijunRl.setVisibility(View.GONE);
        } else {
            viewHolder.zujijunRl.setVisibility(View.VISIBLE);
            viewHolder.zujijunComment.setText(subjectRecommentEntity.getRepliedText());
        }
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.body)
        public RelativeLayout body;
        @BindView(R.id.comment)
        public TextView comment;
        @BindView(R.id.comment_zujijun)
        public TextView zujijunComment;
        @BindView(R.id.head_avatar)
        public VertifyImageView headAvatar;
        @BindView(R.id.line)
        public View line;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.rl_zujijun)
        public LinearLayout zujijunRl;

        public ViewHolder(View view) {
            // Fills the @BindView fields via ButterKnife, which looks up the
            // ActivityCommitAdapter$ViewHolder_ViewBinding class for this holder.
            ButterKnife.bind(this, view);
        }
    }
}
