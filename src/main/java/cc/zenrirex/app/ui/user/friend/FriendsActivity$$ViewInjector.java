package cc.zenrirex.app.ui.user.friend;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

/**
 * Gives each of nine required views its own debounced listener, and all of them route to
 * onItemClick.
 */
public class FriendsActivity$$ViewInjector {
    public static void inject(Finder finder, final FriendsActivity activity, Object source) {
        // The back image is bound both as a field and as a click target.
        activity.imgBack = (ImageView) finder.findRequiredView(source, 2131624090, "field 'imgBack' and method 'onItemClick'");
        activity.imgBack.setOnClickListener(new FriendsActivity$$ViewInjector$1(activity));
        finder.findRequiredView(source, 2131624329, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$2(activity));
        finder.findRequiredView(source, 2131624330, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, 2131624332, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$4(activity));
        finder.findRequiredView(source, 2131624334, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$5(activity));
        finder.findRequiredView(source, 2131624336, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$6(activity));
        finder.findRequiredView(source, 2131624338, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$7(activity));
        finder.findRequiredView(source, 2131624340, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$8(activity));
        finder.findRequiredView(source, 2131624342, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$9(activity));
    }

    /**
     * Only imgBack is a field, so only it is cleared. Click listeners remain on the views.
     */
    public static void reset(FriendsActivity activity) {
        activity.imgBack = null;
    }
}
