/*
 * Lists a post's comments below one sticky header that shows the comment total. Every position
 * shares header id 0, so a single header stays pinned. Its number comes from commentCount, set
 * through setUserCardDetails, not from comments.size(). Each row shows the avatar with its VIP and
 * verified badges, the name or a reply line, a relative time, and the text with mentions. Taps and
 * long presses on the text or the row body go to the single OnCommentClickLister, and a tap on the
 * avatar opens the author's profile. getItem returns null and getItemId returns 0, so callers read
 * comments directly.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.TagTextview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PostDetailCommitAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public LayoutInflater inflater;
    public List<Comment> comments;
    public Activity activity;
    public int commentCount;

    public OnCommentClickLister clickListener;
    public Gson gson = GsonUtils.newInstance();

    public PostDetailCommitAdapter(Activity activity, List<Comment> comments) {
        this.activity = activity;
        this.comments = comments;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public long getHeaderId(int position) {
        // The same id for every position makes the sticky list treat all rows as one section with
        // one header.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.include_post_pin, parent, false);
            headerViewHolder.title = (TextView) convertView.findViewById(R.id.comment_title);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header reads as the comment label, a space and the count, for example "label 12".
        headerViewHolder.title.setText(activity.getString(R.string.comment) + " " + commentCount);
        return convertView;
    }

    @Override
    public int getCount() {
        return comments.size();

    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed, so callers that need a row's comment index the comments
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching applies the row's XML layout
            // attributes.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_post_detail_commit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment=comments.get(position);

        // When the avatar URL is blank the loader is still called, with null. This way the view is
        // rebound by the loader rather than left showing the previous row's avatar.
        if(!StrUtils.isBlank(comment.getReplyUAvatar()))
            ImageLoader.getInstance().displayImage(comment.getReplyUAvatar(), holder.headAvatar, ImageLoadTool.optionsAvatar);
        else
            ImageLoader.getInstance().displayImage(null, holder.headAvatar, ImageLoadTool.optionsAvatar);

        holder.headAvatar.setOnClickListener(v -> {
            startUserDetails(comment, v);
        });

        // Both badges are set in each direction on every bind because holders are reused.
        if (CommonUtil.isVip(comment.getVipEndTime())) {
            holder.headAvatar.setVip(true);
        } else

            holder.headAvatar.setVip(false);

        if (CommonUtil.isVerified(comment.getVerifiedType())) {

            holder.headAvatar.setVertify(true);

        } else {
            holder.headAvatar.setVertify(false);
        }
         //设置名字
        if (StrUtils.isBlank(comment.getRepliedUName())) {
            holder.name.setText(comment.getReplyUName());
        } else {
            // The reply form is the author's name, the reply word in gray, then the replied-to
            // name. Each name goes through StrUtils.getLastStringM first.
            Spanny spanny = new Spanny(StrUtils.getLastStringM(comment.getReplyUName()) + " ")
                    .append(activity.getString(R.string.toreply), new ForegroundColorSpan(activity.getResources().getColor(R.color.gray)))
                    .append(" " + StrUtils.getLastStringM(comment.getRepliedUName()));
            holder.name.setText(spanny);
        }

        holder.time.setText(DateUtil.compareDateTime(comment.getTimestamp()));
        // Mentions are parsed from the comment's JSON at field and applied only when the array has
        // entries.
        List<AtUser> atList = gson.fromJson(comment.getAt(), new TypeToken<List<AtUser>>() {
        }.getType());
        if (atList != null && atList.size() > 0) {
            holder.comment.setAtUser(atList);
        }
        holder.comment.setText(comment.getText());

        holder.comment.setOnClickListener(v -> {
            onCommentClick(comment, v);
        });
        // The comment text and the row body route to the same listener. The long-press handlers
        // return true, so the press is consumed.
        holder.comment.setOnLongClickListener(v -> onCommentLongClick(comment, v));
        holder.body.setOnClickListener(v -> onBodyClick(comment, v));
        holder.body.setOnLongClickListener(v -> onBodyLongClick(comment, v));
        // The separator line is hidden only under the last row.
        if (position == comments.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else
            holder.line.setVisibility(View.VISIBLE);
        return convertView;
    }

    private void startUserDetails(Comment comment, View v) {
        UIhelper.startUserDetailsAct(activity, comment.getReplyUid());
    }

    private void onCommentClick(Comment comment, View v) {
        if (clickListener != null)
            clickListener.onCommentClick(comment);
    }

    /**
     * Returning true consumes the long press, so no tap follows when the finger lifts.
     */
    private boolean onCommentLongClick(Comment comment, View v) {
        if (clickListener != null)
            clickListener.onCommentLongClick(comment);
        return true;
    }

    private void onBodyClick(Comment comment, View v) {
        if (clickListener != null)
            clickListener.onCommentClick(comment);
    }

    private boolean onBodyLongClick(Comment comment, View v) {
        if (clickListener != null)
            clickListener.onCommentLongClick(comment);
        return true;
    }

    /**
     * Holds the header's title view between reuses of the header.
     */
    public class HeaderViewHolder {
        public TextView title;
    }

    /**
     * Its fields are filled by the generated ButterKnife binding when the constructor runs.
     */
    public static class ViewHolder {
        @BindView(R.id.head_avatar)
        public VertifyImageView headAvatar;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.comment)
        public TagTextview comment;
        @BindView(R.id.body)
        public RelativeLayout body;
        @BindView(R.id.line)
        public View line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A single listener receives both the tap and the long press for every comment row.
     */
    public interface OnCommentClickLister {
        void onCommentClick(Comment comment);

        void onCommentLongClick(Comment comment);
    }

    public void setOnCommentClickLister(OnCommentClickLister clickLister) {
        this.clickListener = clickLister;
    }

    /**
     * Only stores the count shown in the header. It doesn't redraw, so the header shows the new
     * number at the next refresh.
     */
    public void setUserCardDetails(int commentCount) {
        this.commentCount = commentCount;
    }


}
