/*
 * Binds a list of PostPushRequest drafts to list rows. Each row shows an optional local picture,
 * the draft text, a delete button, and a refresh button that turns into a progress wheel when
 * pressed. Rows are recycled through a ViewHolder kept in the view's tag, and each button carries
 * its row position and itself as tags. Refresh and delete clicks go to the OnReLoadListener with
 * the draft and its position. A refresh click needs network access and refreshEnabled, a flag that
 * rotateAnimation clears while it runs and clearRefreshAnimation sets again.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class DraftsAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<PostPushRequest> drafts;
    public OnReLoadListener reLoadListener;
    /**
     * Assigned in onClick from the clicked view's R.id.view tag, and the view whose animation
     * clearRefreshAnimation stops.
     */
    public View animatingView;    // 最近点击的View
    public Animation rotateAnimation;
    /**
     * Gate for refresh clicks: false from the rotation's start until its end callback or
     * clearRefreshAnimation.
     */
    public boolean refreshEnabled = true;

    /**
     * Stays -1 until a row's refresh is requested, then holds that row's position as it was when
     * the row was bound.
     */
    public int clickedPosition = -1;

    public interface OnReLoadListener {
        void onReLoad(PostPushRequest draft, int position);

        void onDelete(PostPushRequest draft, int position);
    }

    /**
     * Leaves drafts, the listener and rotateAnimation null, so getCount returns 0 and no rows are
     * requested.
     */
    public DraftsAdapter(Context context) {
        this.context = context;
    }

    public DraftsAdapter(Context context, List<PostPushRequest> drafts, OnReLoadListener reLoadListener) {
        this.context = context;
        this.drafts = drafts;
        this.reLoadListener = reLoadListener;

        LinearInterpolator lin = new LinearInterpolator(); //设置动画匀速运动
        // Counter-clockwise turn around the view's centre, one second per turn, repeated without
        // end at constant speed, so only clearing the animation stops it.
        rotateAnimation = new RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 关闭点击事件
                refreshEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 恢复点击事件
                refreshEnabled = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getCount() {
        return drafts != null ? drafts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return drafts != null ? drafts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_drafts, null);
            holder.contentImage = (ImageView) view.findViewById(R.id.img_content);
            holder.deleteImage = (ImageView) view.findViewById(R.id.img_delete);
            holder.refreshText = (TextView) view.findViewById(R.id.img_refresh);
            holder.contentText = (TextView) view.findViewById(R.id.txt_content);
            holder.progressWheel = (ProgressWheel) view.findViewById(R.id.progress);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (drafts.get(position).getPicFile() != null && !drafts.get(position).getPicFile().equals("")) {
            holder.contentImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + drafts.get(position).getPicFile(), holder.contentImage);
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }

        // Position and the button itself are stored as tags because onClick is shared by every row
        // and reads both back.
        holder.deleteImage.setTag(R.id.position, position);
        holder.deleteImage.setTag(R.id.view, holder.deleteImage);
        holder.deleteImage.setOnClickListener(this);

        ViewPressEffectHelper.attach(holder.deleteImage);

        holder.refreshText.setTag(R.id.position, position);
        holder.refreshText.setTag(R.id.view, holder.refreshText);
        // Reset on every bind because a recycled row may still be in the loading state left by an
        // earlier refresh click.
        holder.refreshText.setVisibility(View.VISIBLE);
        holder.progressWheel.setVisibility(View.GONE);
        // 刷新按钮
        final ViewHolder hold = holder;
        // Replaces the adapter's listener for this button. Without network only a toast is shown.
        // Otherwise, when a listener exists and refreshEnabled is true, the position is recorded,
        // onReLoad is called and the button gives way to the wheel. position is the one captured
        // at bind time.
        holder.refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.checkNetState(context)) {
                    ToastUtil.showNotNetwork(context);
                    return;
                }
                if (null != reLoadListener && refreshEnabled) {
                    clickedPosition = position;
                    reLoadListener.onReLoad(drafts.get(position), position);
                    hold.refreshText.setVisibility(View.INVISIBLE);
                    hold.progressWheel.setVisibility(View.VISIBLE);
                }
            }
        });

        ViewPressEffectHelper.attach(holder.refreshText);

        holder.contentText.setText(drafts.get(position).getText());
        return view;
    }

    /**
     * Sets refreshEnabled directly instead of waiting for the end callback, so refresh works again
     * right away, even when no view was clicked.
     */
    public void clearRefreshAnimation() {
        if (animatingView != null) {
            animatingView.clearAnimation();
        }
        refreshEnabled = true;
    }

    @Override
    public void onClick(View v) {
        // The tag holds a boxed Integer set in getView; a view without it would make this unboxing
        // fail.
        int position = (int) v.getTag(R.id.position);
        animatingView = (View) v.getTag(R.id.view);
        switch (v.getId()) {
            case R.id.img_delete:
                if (null != reLoadListener) {
                    reLoadListener.onDelete(drafts.get(position), position);
                }
                break;

            // Same network and flag checks as the row's own refresh listener, but without
            // recording clickedPosition or showing the wheel.
            case R.id.img_refresh:
                if (!CommonUtil.checkNetState(context)) {
                    ToastUtil.showNotNetwork(context);
                    return;
                }
                if (null != reLoadListener && refreshEnabled) {
                    reLoadListener.onReLoad(drafts.get(position), position);
                }
                break;
        }
    }

    public static class ViewHolder {
        public ImageView contentImage;
        public ImageView deleteImage;
        public TextView contentText;
        public TextView refreshText;
        public ProgressWheel progressWheel;
    }
}
