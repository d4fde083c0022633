/*
 * A follow button that inflates view_like into itself and shows one of three looks. Not followed
 * shows the like text in blue with the follow_add icon on like_bg. Followed shows already_like in
 * grey with the check icon on like_bg_selected. Mutual shows no text, the follow_friend icon and
 * the selected background. setSelected and setEachOther switch the look and record it in selected.
 * applyLikeStyle only repaints. followUser and unfollowUser send the request through NetClient and
 * never change the look, so callers must restyle the view themselves.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.ToastUtil;

public class LikeView extends RelativeLayout {

    public TextView textView;
    /**
     * Backs isSelected in place of the framework's own selected flag, which setSelected here never
     * passes to super; holds true for both followed and mutual.
     */
    public boolean selected=false;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * textView must be assigned before setSelected(false), because every styling method
     * dereferences it; the final call leaves a new view in the not-followed look.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_like, this);
        textView = (TextView) findViewById(R.id.text);
        textView.setText(getContext().getString(R.string.like));
        setSelected(false);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * With true, the mutual look replaces the text with an empty string and sets no text colour;
     * with false, it matches setSelected(false).
     */
    public void setEachOther(boolean each) {
        selected = each;
        if (each) {
            textView.setText("");
            setBackgroundResource(R.drawable.like_bg_selected);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_friend, 0, 0, 0);
        } else {
            textView.setText(getContext().getString(R.string.like));
            textView.setTextColor(getContext().getResources().getColor(R.color.darkSkyBlue));
            setBackgroundResource(R.drawable.like_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_add, 0, 0, 0);
        }
    }

    /**
     * true gives the followed look: already_like in grey with the check icon on the selected
     * background.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            textView.setText(getContext().getString(R.string.already_like));
            textView.setTextColor(Color.parseColor("#b9b9b9"));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_check, 0, 0, 0);
            setBackgroundResource(R.drawable.like_bg_selected);
        } else {
            textView.setText(getContext().getString(R.string.like));
            textView.setTextColor(getContext().getResources().getColor(R.color.darkSkyBlue));
            setBackgroundResource(R.drawable.like_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_add, 0, 0, 0);
        }
    }

    /**
     * followed=true with each=true gives the mutual look, followed=true with each=false gives the
     * followed look, and followed=false ignores each. It never writes selected, so isSelected
     * keeps its earlier value whatever this shows.
     */
    public void applyLikeStyle(boolean followed, boolean each) {
        if (followed) {
            if (each) {
                textView.setText("");
                setBackgroundResource(R.drawable.like_bg_selected);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_friend, 0, 0, 0);
            } else {
                textView.setText(getContext().getString(R.string.already_like));
                textView.setTextColor(Color.parseColor("#b9b9b9"));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_check, 0, 0, 0);
                setBackgroundResource(R.drawable.like_bg_selected);
            }
        } else {
            textView.setText(getContext().getString(R.string.like));
            textView.setTextColor(getContext().getResources().getColor(R.color.darkSkyBlue));
            setBackgroundResource(R.drawable.like_bg);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_add, 0, 0, 0);
        }
    }

    /**
     * Result handling is empty; on failure the server's message is shown as a toast using this
     * view's context.
     */
    public void followUser(String id) {
        NetClient.getInstance().follow(id).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
            }
            @Override
            public void onError(Errors error) {
                ToastUtil.show(LikeView.this.getContext(), error.getResponeMessage());
            }
        });
    }

    /**
     * Success only logs the returned object; errors are toasted as in followUser.
     */
    public void unfollowUser(String id) {
        NetClient.getInstance().unfollow(id).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
                Log.d("getInstance55", userFollow + "");
            }
            @Override
            public void onError(Errors error) {
                ToastUtil.show(LikeView.this.getContext(), error.getResponeMessage());
            }
        });
    }
}
