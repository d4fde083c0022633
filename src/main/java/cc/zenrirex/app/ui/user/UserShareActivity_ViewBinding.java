package cc.zenrirex.app.ui.user;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserShareActivity_ViewBinding implements Unbinder {
  private UserShareActivity target;

  public UserShareActivity_ViewBinding(UserShareActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(UserShareActivity activity, View source) {
        // The back view gets both click and touch listeners. The touch listener only changes the
        // background and returns false, so the click still closes the page.
        View backView = Utils.findRequiredView(source, R.id.img_back, "method 'onItemClick' and method 'onTouch'");
        backView.setOnClickListener(new BackShareClick(activity));
        backView.setOnTouchListener(new BackShareTouch(activity));
        // Each row has its own listener, and all of them route to onShareClick, which tells them
        // apart by view id.
        View weiboView = Utils.findRequiredView(source, R.id.rl_user_weibo, "method 'onItemClick'");
        weiboView.setOnClickListener(new WeiboShareClick(activity));
        View weixinView = Utils.findRequiredView(source, R.id.rl_user_weixin, "method 'onItemClick'");
        weixinView.setOnClickListener(new WeixinShareClick(activity));
        View contactView = Utils.findRequiredView(source, R.id.rl_user_contact, "method 'onItemClick'");
        contactView.setOnClickListener(new ContactShareClick(activity));
        View qqView = Utils.findRequiredView(source, R.id.rl_user_qq, "method 'onItemClick'");
        qqView.setOnClickListener(new QqShareClick(activity));
    }

    /**
     * Nothing to clear, since no fields are bound, only listeners.
     */
    public static void reset(UserShareActivity activity) {
    }

    /**
     * Back button click on the share page. It is debounced, then passed to onShareClick, which closes
     * the page for img_back.
     */
    static final class BackShareClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        BackShareClick(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onShareClick(view);
        }
    }

    /**
     * Touch listener for the back view. It forwards to onShareTouch, whose false result lets the click
     * still go through.
     */
    static final class BackShareTouch
            implements View.OnTouchListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        BackShareTouch(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return activity.onShareTouch(view, event);
        }
    }

    /**
     * Weibo row click. It is debounced, then passed to onShareClick, which opens the invite-only weibo
     * friend list.
     */
    static final class WeiboShareClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        WeiboShareClick(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onShareClick(view);
        }
    }

    /**
     * Weixin row click. It is debounced, then passed to onShareClick, which shares the invite to
     * SHARE_MEDIA.WEIXIN.
     */
    static final class WeixinShareClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        WeixinShareClick(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onShareClick(view);
        }
    }

    /**
     * Contact row click. It is debounced, then passed to onShareClick, which opens the invite-only
     * contact list.
     */
    static final class ContactShareClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        ContactShareClick(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onShareClick(view);
        }
    }

    /**
     * QQ row click. It is debounced, then passed to onShareClick, which shares the invite to
     * SHARE_MEDIA.QQ.
     */
    static final class QqShareClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserShareActivity activity;

        QqShareClick(cc.zenrirex.app.ui.user.UserShareActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onShareClick(view);
        }
    }
}
