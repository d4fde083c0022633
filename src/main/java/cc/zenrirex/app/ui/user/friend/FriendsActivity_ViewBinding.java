package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Gives each of nine required views its own debounced listener, and all of them route to
 * onItemClick.
 */
public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final FriendsActivity activity, View source) {
        // The back image is bound both as a field and as a click target.
        activity.imgBack = (ImageView) Utils.findRequiredView(source, 2131624090, "field 'imgBack' and method 'onItemClick'");
        activity.imgBack.setOnClickListener(new BackItemClick(activity));
        Utils.findRequiredView(source, 2131624329, "method 'onItemClick'").setOnClickListener(new FriendNearbyItemClick(activity));
        Utils.findRequiredView(source, 2131624330, "method 'onItemClick'").setOnClickListener(new RecommendItemClick(activity));
        Utils.findRequiredView(source, 2131624332, "method 'onItemClick'").setOnClickListener(new NewUserItemClick(activity));
        Utils.findRequiredView(source, 2131624334, "method 'onItemClick'").setOnClickListener(new InviteWechatItemClick(activity));
        Utils.findRequiredView(source, 2131624336, "method 'onItemClick'").setOnClickListener(new InviteQqItemClick(activity));
        Utils.findRequiredView(source, 2131624338, "method 'onItemClick'").setOnClickListener(new FriendWeiboItemClick(activity));
        Utils.findRequiredView(source, 2131624340, "method 'onItemClick'").setOnClickListener(new FriendContactsItemClick(activity));
        Utils.findRequiredView(source, 2131624342, "method 'onItemClick'").setOnClickListener(new FriendSearchItemClick(activity));
    }

    /**
     * Only imgBack is a field, so only it is cleared. Click listeners remain on the views.
     */
    public static void reset(FriendsActivity activity) {
        activity.imgBack = null;
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class BackItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        BackItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class FriendNearbyItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        FriendNearbyItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class RecommendItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        RecommendItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class NewUserItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        NewUserItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class InviteWechatItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        InviteWechatItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class InviteQqItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        InviteQqItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class FriendWeiboItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        FriendWeiboItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class FriendContactsItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        FriendContactsItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }

    /**
     * Passes the clicked view to onItemClick, ignoring rapid repeat clicks.
     */
    static final class FriendSearchItemClick extends DebouncingOnClickListener {
        final FriendsActivity target;

        FriendSearchItemClick(FriendsActivity activity) {
            this.target = activity;
        }

        @Override
        public void doClick(View view) {
            this.target.onItemClick(view);
        }
    }
}
