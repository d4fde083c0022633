/*
 * Lists CommentEntity rows from item_discover_coment, each with an avatar, a name line, the
 * comment text with @-mentioned users, and a time. When a comment replies to someone, the name
 * line reads "name, reply word, replied name" with the middle word in gray. A tap on the avatar
 * opens that user's details. Taps and long presses on the body go to an optional
 * OnCommentClickLister. Handlers are made anew on each bind and hold that row's comment, so a
 * recycled row always acts on the comment it now shows.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.discover.CommentEntity;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.TagTextview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty list is replaced by the constructor's argument; a null argument would make
     * getCount throw.
     */
    private List<CommentEntity> comments = new ArrayList();
    private Gson gson = new Gson();
    /**
     * May be null; the body handlers check it at tap time.
     */
    OnCommentClickLister listener;

    /**
     * Receives the comment behind a tapped or long-pressed row body.
     */
    public interface OnCommentClickLister {
        void onItemClick(CommentEntity commentEntity);

        void onItemLongClick(CommentEntity commentEntity);
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled view does not search
     * the tree again.
     */
    final class ViewHolder {
        ImageView avatar;
        RelativeLayout body;
        TagTextview content;
        TextView name;
        TextView time;

        public ViewHolder(View convertView) {
            this.avatar = (ImageView) convertView.findViewById(R.id.head_avatar);
            this.name = (TextView) convertView.findViewById(R.id.comment_name);
            this.time = (TextView) convertView.findViewById(R.id.time);
            this.content = (TagTextview) convertView.findViewById(R.id.comment);
            this.body = (RelativeLayout) convertView.findViewById(R.id.body);
        }
    }

    public CommentAdapter(Context context, List<CommentEntity> comments) {
        this.comments = comments;
        this.context = context;
    }

    public final CommentEntity getComment(int position) {
        return this.comments.get(position);
    }

    public final int getCount() {
        return this.comments.size();
    }

    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * The id is the position, so it does not follow a comment when the list changes.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_discover_coment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentEntity comment = getComment(position);
        ImageLoader.getInstance().displayImage(comment.getUAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
        // A blank replied-to name means a plain comment, so only the author's name is shown.
        if (StrUtils.isBlank(comment.getRepliedUName())) {
            holder.name.setText(comment.getUName());
        } else {
            // Builds "<author> <reply word> <replied name>", adding a space on each side of the
            // reply word; only that word is colored gray.
            holder.name.setText(new Spanny(StrUtils.getLastString(comment.getUName()) + " ").append(this.context.getString(R.string.toreply), new ForegroundColorSpan(this.context.getResources().getColor(R.color.gray))).append(" " + StrUtils.getLastString(comment.getRepliedUName())));
        }
        // A new listener on each bind holds the final comment of this position, so the tap opens
        // the user now shown.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(CommentAdapter.this.context, comment.getUid());
            }
        });
        holder.content.setText(comment.getCommentText());
        // getAt holds a JSON array of AtUser; Gson returns null for a null or empty string, and
        // malformed JSON throws JsonSyntaxException.
        List<AtUser> userList = (List) this.gson.fromJson(comment.getAt(), new TypeToken<List<AtUser>>() {
        }.getType());
        // Mentions are applied only when at least one user was parsed.
        if (userList != null && userList.size() > 0) {
            holder.content.setAtUser(userList);
        }
        holder.time.setText(DateUtil.compareDateTime(comment.getCreateTime()));
        // With no listener set, a tap does nothing.
        holder.body.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommentAdapter.this.listener != null) {
                    CommentAdapter.this.listener.onItemClick(comment);
                }
            }
        });
        holder.body.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Returning false with no listener leaves the long press unconsumed.
                if (CommentAdapter.this.listener == null) {
                    return false;
                }
                CommentAdapter.this.listener.onItemLongClick(comment);
                // Returning true consumes the long press, so no normal click follows on release.
                return true;
            }
        });
        return convertView;
    }

    /**
     * The handlers read the field when tapped, so a listener set after binding still receives
     * later taps.
     */
    public void setOnCommentClickLister(OnCommentClickLister listener) {
        this.listener = listener;
    }
}
