/*
 * Inflates four message entries (comment, like, at and notice) into this LinearLayout and gives
 * each entry a click that starts its own activity. Unread numbers are shown only when
 * refreshCounts is called. The counts never update on their own, so callers must call
 * refreshCounts again after the MsgCount stored in MsgCountHelper changes.
 */
package cc.zenrirex.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.model.message.MsgCount;

public class MessageHeader extends LinearLayout {

    private RelativeLayout commentLayout;
    private RelativeLayout likeLayout;
    private RelativeLayout noticeLayout;

    private TextView commentCount;
    private TextView likeCount;
    private TextView noticeCount;
    private TextView atCount;


    /**
     * The shorter constructors chain down to the three-argument one, so init runs once whichever
     * constructor is used, including inflation from XML.
     */
    public MessageHeader(Context context) {
        this(context, null);
    }

    public MessageHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * context is final because the anonymous click listeners capture it to start their activities.
     */
    private void init(final Context context) {


        // Passing this as root attaches the layout to the header, so the returned view is the
        // header itself and the lookups below search its children.
        View view = View.inflate(context, R.layout.message_header, this);

        commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        likeLayout = (RelativeLayout) view.findViewById(R.id.rl_like);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.rl_notice);

        commentCount = (TextView) view.findViewById(R.id.txt_comment_count);
        likeCount = (TextView) view.findViewById(R.id.txt_like_count);
        noticeCount = (TextView) view.findViewById(R.id.txt_notice_count);
        atCount = (TextView) view.findViewById(R.id.txt_at_count);
        // The at entry's layout is not kept in a field; its click listener is set straight on the
        // lookup result.
        view.findViewById(R.id.rl_at).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MsgAtActivity.class));
            }
        });


        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CommentsActivity.class));
            }
        });


        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GreatActivity.class));
            }
        });


        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, NoticeActivity.class));
            }
        });

    }

    /** Shows the unread counts MsgCountHelper keeps; a zero count shows nothing. */
    public void refreshCounts() {
        MsgCount count = MsgCountHelper.getInstance().getMsgCount();
        // values and views are parallel arrays, so index i of one must match index i of the other:
        // comments 0, likes 1, at 2, notices 3. Reorder both together.
        int[] values = {count.getNewCommentCount(), count.getNewLikeCount(), count.getNewAtCount(), count.getNewNoticeCount()};
        TextView[] views = {commentCount, likeCount, atCount, noticeCount};
        // Only values above zero become text, so a negative count is cleared as well; a count of 5
        // shows "5".
        for (int i = 0; i < views.length; i++) views[i].setText(values[i] > 0 ? String.valueOf(values[i]) : "");
    }
}
