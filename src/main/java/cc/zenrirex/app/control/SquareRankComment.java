/*
 * Drives a comment list and a "comment all" view found inside a given container.
 * displayContentData and bindData each clear the list, then show it only when the comment count is
 * positive. With no comments they hide both views, and neither call shows commentAll again, so it
 * stays hidden for later items. Clickable is a span that toasts its text and draws it gray without
 * underline.
 */
package cc.zenrirex.app.control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.RankData;
import cc.zenrirex.app.model.post.PostEntity;
import cc.zenrirex.app.util.ToastUtil;

import com.google.gson.Gson;

public class SquareRankComment {
    Context context;
    LayoutInflater layoutInflater;
    TextView commentAll;
    private LinearLayout layout;
    private Gson gson = new Gson();

    public void setContent() {
    }

    /**
     * Both views are looked up once, so the container must hold comment_list and comment_all.
     */
    public SquareRankComment(View container, LayoutInflater layoutInflater, Context context) {
        layout = (LinearLayout) container.findViewById(R.id.comment_list);
        commentAll = (TextView) container.findViewById(R.id.comment_all);
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Affects only the list; commentAll keeps its own visibility.
     */
    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    public void displayContentData(PostEntity entity) {
        layout.removeAllViews();
        // A count of zero or less hides the list; a positive count shows it empty, since its
        // children were just removed.
        if (entity.getCommentCount() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            commentAll.setVisibility(View.GONE);
        }
    }

    /** As displayContentData, for a row of the square's rankings. */
    public void bindData(RankData data) {
        layout.removeAllViews();
        if (data.getCommentCount() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            commentAll.setVisibility(View.GONE);
        }
    }

    class Clickable extends ClickableSpan {//点击事件
        private String text;

        public Clickable(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // Shows the text given to the constructor.
            ToastUtil.show(context, text);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#646464"));         //设置文字颜色
            ds.setUnderlineText(false);      //去掉下划线
        }
    }


}
