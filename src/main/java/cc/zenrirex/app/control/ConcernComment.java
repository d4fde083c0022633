/*
 * Fills a feed item's comment area from a PostData. displayContentData clears the list, then, for
 * a video post (target type 1) or a plain post (type 0), adds one styled row per preview comment.
 * It adds a show-all row when there are more than three comments. Each row opens
 * PostDetailActivity on that single post and stops playing videos through JCVideoPlayer. Mentions
 * arrive as a JSON string per comment, which the shared Gson parses into AtUser entries for
 * TagTextview.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.TagTextview;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ConcernComment {


    /**
     * A single Gson instance, reused for each mention list parsed in displayContentData.
     */
    private Gson gson=GsonUtils.newInstance();

    /**
     * The comment_list container that displayContentData empties and refills.
     */
    private LinearLayout layout;

    public LayoutInflater layoutInflater;

    /**
     * The comment_all view; this class only hides it, when a post has no comments.
     */
    public TextView commentAll;

    /**
     * Looks up both views in root, so root must contain comment_list and comment_all.
     */
    public ConcernComment(View root, LayoutInflater inflater, Activity context) {
        layout = (LinearLayout) root.findViewById(R.id.comment_list);
        commentAll = (TextView) root.findViewById(R.id.comment_all);
        this.context = context;
        this.layoutInflater = inflater;

    }

    /**
     * Supplies string and color resources and is the launching context for PostDetailActivity.
     */
    public Activity context;
    public void setContent() {
    }

    /**
     * 根据动态类型显示评论的中
     * @param concern
     */
    public void displayContentData(final PostData concern) {
        // Cleared first so a reused view never shows an earlier post's comments, including for
        // target type 2, where nothing is added back.
        layout.removeAllViews();
        //判断是图片、视频
        if (concern.getTargetIype() == 1) {
            // Visibility follows the count, not the list: a positive count with a null list shows
            // an empty container.
            if(concern.getVideoPost().getCommentNum() > 0){
                layout.setVisibility(View.VISIBLE);
                if(concern.getVideoPost().getCommentList() !=null){
                    for (PostData.VideoPostEntity.CommentListEntity commentsListBean : concern.getVideoPost().getCommentList()) {
                        TagTextview tv = (TagTextview) layoutInflater.inflate(R.layout.item_concern_comment, null);
                        // Gson returns null for a null mention string, and the null and size check
                        // makes rows without mentions skip setAtUser.
                        List<AtUser> atList = gson.fromJson(commentsListBean.getAt(),new TypeToken< List<AtUser>>() {}.getType());
                        if (atList != null && atList.size() > 0) {
                            tv.setAtUser(atList);
                        }

                        // A blank replied name means a top-level comment, rendered like A:hi with
                        // only hi in gray; otherwise it reads A toreply B: hi, with the toreply
                        // word and the text in gray.
                        if (StrUtils.isBlank(commentsListBean.getRepliedUName())) {
                            Spanny message=new Spanny(commentsListBean.getReplyUName() + ":" )
                                    .append(commentsListBean.getText(),new ForegroundColorSpan(context.getResources().getColor(R.color.gray)));
                            tv.setText(message);
                        }else {
                            Spanny message=new Spanny(commentsListBean.getReplyUName() + " " )
                                    .append(context.getString(R.string.toreply)+" ",new ForegroundColorSpan(context.getResources().getColor(R.color.gray)))
                                    .append(commentsListBean.getRepliedUName() + ": ")
                                    .append(commentsListBean.getText(),new ForegroundColorSpan(context.getResources().getColor(R.color.gray)));
                            tv.setText(message);
                        }
                        // The captured concern decides the target: the video post is opened by its
                        // vpId with type 1, as the only entry, at index 0.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<PostList.Post> posts = new ArrayList<>();
                                posts.add(new PostList.Post(concern.getVideoPost().getVpId(),1));
                                PostDetailActivity.start2(context, new PostList(posts, 0));
                                // Playing videos are released after the detail screen is started,
                                // so none keeps playing in the feed.
                                JCVideoPlayer.releaseAllVideos();
                            }
                        });
                        layout.addView(tv);

                    }
                    // Added only above three comments; for example, commentNum 5 gives the preview
                    // rows plus show_all 5 comment, with the count in light blue. This branch does
                    // not check the list size.
                    if(concern.getVideoPost().getCommentNum() > 3){
                        TextView view = (TextView) layoutInflater.inflate(R.layout.item_concern_comment, null);
                        Spanny commm=new Spanny(context.getString(R.string.show_all))
                                .append(" "+concern.getVideoPost().getCommentNum()+" ",new ForegroundColorSpan(context.getResources().getColor(R.color.bluelight)))
                                .append(context.getString(R.string.comment));
                        view.setText(commm);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<PostList.Post> posts = new ArrayList<>();
                                posts.add(new PostList.Post(concern.getVideoPost().getVpId(),1));
                                PostDetailActivity.start2(context, new PostList(posts, 0));
                                JCVideoPlayer.releaseAllVideos();
                            }
                        });
                        layout.addView(view);

                    }
                }
            }else{
                // No comments: both the list and the show-all view are hidden.
                layout.setVisibility(View.GONE);
                commentAll.setVisibility(View.GONE);
            }

        }else if(concern.getTargetIype() == 0){
            // Plain-post branch: same row layout, but the target is built by PostList.toNewPost
            // from the post id.
            if (concern.getPost().getCommentCount() > 0) {
                layout.setVisibility(View.VISIBLE);
                if(concern.getPost().getCommentCount() > 0 && concern.getPost().getCommentList() !=null){
                    for (PostData.PostEntity.CommentListEntity commentsListBean : concern.getPost().getCommentList()) {
                        TagTextview tv = (TagTextview) layoutInflater.inflate(R.layout.item_concern_comment, null);
                        List<AtUser> atList = gson.fromJson(commentsListBean.getAt(),new TypeToken< List<AtUser>>() {}.getType());
                        if (atList != null && atList.size() > 0) {
                            tv.setAtUser(atList);
                        }

                        if (StrUtils.isBlank(commentsListBean.getRepliedUName())) {
                            Spanny message=new Spanny(commentsListBean.getReplyUName() + ":" )
                                    .append(commentsListBean.getText(),new ForegroundColorSpan(context.getResources().getColor(R.color.gray)));
                            tv.setText(message);
                        }else {
                            Spanny message=new Spanny(commentsListBean.getReplyUName() + " " )
                                    .append(context.getString(R.string.toreply)+" ",new ForegroundColorSpan(context.getResources().getColor(R.color.gray)))
                                    .append(commentsListBean.getRepliedUName() + ": ")
                                    .append(commentsListBean.getText(),new ForegroundColorSpan(context.getResources().getColor(R.color.gray)));
                            tv.setText(message);
                        }
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<PostList.Post> posts = new ArrayList<>();
                                posts.add(PostList.toNewPost(concern.getPost().getPostId()));
                                PostDetailActivity.start2(context, new PostList(posts, 0));
                                JCVideoPlayer.releaseAllVideos();
                            }
                        });
                        layout.addView(tv);

                    }
                    // Needs more than three comments and at least three preview rows; for example,
                    // count 10 with 3 listed adds the row, but count 10 with 2 listed does not.
                    if(concern.getPost().getCommentCount() > 3 && concern.getPost().getCommentList() !=null && concern.getPost().getCommentList().size() >= 3){
                        TextView view = (TextView) layoutInflater.inflate(R.layout.item_concern_comment, null);
                        Spanny commm=new Spanny(context.getString(R.string.show_all))
                                .append(" "+concern.getPost().getCommentCount()+" ",new ForegroundColorSpan(context.getResources().getColor(R.color.bluelight)))
                                .append(context.getString(R.string.comment));
                        view.setText(commm);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<PostList.Post> posts = new ArrayList<>();
                                posts.add(PostList.toNewPost(concern.getPost().getPostId()));
                                PostDetailActivity.start2(context, new PostList(posts, 0));
                                JCVideoPlayer.releaseAllVideos();
                            }
                        });
                        layout.addView(view);

                    }
                }
            } else {
                layout.setVisibility(View.GONE);
                commentAll.setVisibility(View.GONE);
            }
        }else if(concern.getTargetIype() ==2 ){

        }
    }

    /**
     * Changes only the comment list; commentAll keeps its own visibility.
     */
    public void setVisibility(int visibility){
        layout.setVisibility(visibility);
    }

    /**
     * Span that shows its string as a toast when clicked and draws in a fixed color.
     */
    public class Clickable extends ClickableSpan {

        private  String str="";
        public  Clickable( String str){
            this.str=str;
        }

        @Override
        public void onClick(View view) {
            // As an inner class, it uses the enclosing ConcernComment's activity for the toast.
            ToastUtil.show(context,str);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the link color that ClickableSpan applies by default with a fixed one.
            ds.setColor(Color.parseColor("#646464"));
            ds.setUnderlineText(false); //取消超链接显示下划线
        }

    }
}
