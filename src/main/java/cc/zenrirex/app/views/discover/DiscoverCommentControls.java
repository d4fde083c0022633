/*
 * Renders a comment section: a title with the count, one row per loaded comment, and an "all" link
 * once there are more than three comments. setCommentControls stores the CommentControls model and
 * calls refresh, which rebuilds every row from it, so it must come after onFinishInflate has bound
 * the views. addComment, removeComment and deleteComment only edit the stored model's list and
 * total; none of them redraws, so a caller has to call refresh afterwards to show the change. Row
 * taps, long presses and the "all" link are handed to OnCommentClickListener, while avatar taps
 * open user details directly.
 */
package cc.zenrirex.app.views.discover;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.discover.CommentControls;
import cc.zenrirex.app.model.discover.CommentEntity;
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

import java.util.ArrayList;
import java.util.List;

public class DiscoverCommentControls extends LinearLayout {

    Context context;
    OnCommentClickListener listener;
    private TextView titleView;
    private LinearLayout listView;
    private TextView allView;
    private CommentControls controls;
    /**
     * Shared parser for each comment's at-user JSON.
     */
    private Gson gson = GsonUtils.newInstance();

    public DiscoverCommentControls(Context context) {
        super(context);
        initContext(context);
    }

    public DiscoverCommentControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DiscoverCommentControls(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Needs setCommentControls to have run first, because the model is read without a null check.
     * The title is the comment label followed by the total, or the no_comment string when the
     * total is zero or below.
     */
    public void refresh() {
        if (controls.getTotal() > 0) {
            titleView.setText(context.getString(R.string.comment) + controls.getTotal());
        } else {
            titleView.setText(context.getString(R.string.no_comment));
        }
        // The "all" link depends on the total, not on the loaded list, so a total of 4 shows it
        // even if only three rows are loaded.
        if (controls.getTotal() > 3) {
            allView.setVisibility(View.VISIBLE);
        } else {
            allView.setVisibility(View.GONE);
        }
        // Rows are cleared first so that each refresh draws the list only once.
        listView.removeAllViews();
        if (controls.getList().size() > 0) {
            for (final CommentEntity entity : controls.getList()) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_discover_coment, listView, false);
                ImageView headImage = (ImageView) itemView.findViewById(R.id.head_avatar);
                TextView nameText = (TextView) itemView.findViewById(R.id.comment_name);
                TextView timeView = (TextView) itemView.findViewById(R.id.time);
                TagTextview commentText = (TagTextview) itemView.findViewById(R.id.comment);
                ImageLoader.getInstance().displayImage(entity.getUAvatar(), headImage, ImageLoadTool.optionsAvatar);
                // Without a replied-to name the full name is shown. Otherwise the row reads: the
                // author, the gray toreply string, then the replied-to user, with each name passed
                // through StrUtils.getLastString.
                if (StrUtils.isBlank(entity.getRepliedUName())) {
                    nameText.setText(entity.getUName());
                } else {
                    nameText.setText(new Spanny(StrUtils.getLastString(entity.getUName()) + " ").
                            append(context.getString(R.string.toreply),
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.gray))
                            )
                            .append(" " + StrUtils.getLastString(entity.getRepliedUName())));
                }

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCommentClick(entity);
                    }
                });
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null)
                            listener.onCommentLongClick(entity);
                        // Returning true consumes the long press, so Android does not also deliver
                        // a click to the row.
                        return true;
                    }
                });
                // The at field holds a JSON array of AtUser. The parsed list is set on the
                // TagTextview before the comment text, and only when it is non-empty.
                List<AtUser> ats = gson.fromJson(entity.getAt(),
                        new TypeToken<List<AtUser>>() {
                        }.getType());
                if (ats != null && ats.size() > 0) {
                    commentText.setAtUser(ats);
                }
                commentText.setText(entity.getCommentText());
                timeView.setText(DateUtil.compareDateTime(entity.getCreateTime()));
                headImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIhelper.startUserDetailsAct(context, entity.getUid());
                    }
                });

                listView.addView(itemView);
            }
        }


    }

    /**
     * New comments go to the front of the list and the total goes up by one. A null list is
     * replaced by a new one holding just this comment. Nothing happens while no model is set.
     */
    public void addComment(CommentEntity entity) {
        if (controls != null) {
            List<CommentEntity> comments;
            if (controls.getList() != null) {
                comments = controls.getList();
            } else {
                comments = new ArrayList<>();
            }
            comments.add(0, entity);
            //total++
            controls.setList(comments);
            controls.setTotal(controls.getTotal() + 1);
        }
    }

    public void removeComment(String id) {
        if (controls != null) {
            // The total drops by one whether or not a comment with this id is found in the loaded
            // list.
            controls.setTotal(controls.getTotal() - 1);
        }
        if (controls != null && controls.getList() != null && controls.getList().size() > 0) {
            // Only the first comment with a matching id is removed. Breaking right after the
            // removal stops the for-each loop from using its iterator again, which would throw
            // ConcurrentModificationException.
            for (CommentEntity comment : controls.getList()) {
                if (comment.getCommentId().equals(id)) {
                    controls.getList().remove(comment);
                    break;
                }
            }
        }
    }

    public void deleteComment(CommentEntity entity) {
        if (controls != null && controls.getList() != null) {
            // Matching here relies on the list's contains and remove, and so on CommentEntity
            // equality; the total changes only when the entity was present.
            if (controls.getList().contains(entity)) {
                controls.getList().remove(entity);
                //total--
                controls.setTotal(controls.getTotal() - 1);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.comment_title);
        listView = (LinearLayout) findViewById(R.id.comment_list);
        allView = (TextView) findViewById(R.id.comment_all);
        allView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onMoreClick();
            }
        });
    }

    public void setCommentControls(CommentControls controls) {
        this.controls = controls;
        refresh();
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommentClickListener {
        void onMoreClick();

        void onCommentLongClick(CommentEntity entity);

        void onCommentClick(CommentEntity entity);
    }


}
