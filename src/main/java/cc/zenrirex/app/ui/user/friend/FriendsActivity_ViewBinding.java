package cc.zenrirex.app.ui.user.friend;

import android.view.View;

import android.widget.ImageView;

import butterknife.Unbinder;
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
        activity.imgBack.setOnClickListener(new FriendsActivity$$ViewInjector$1(activity));
        Utils.findRequiredView(source, 2131624329, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$2(activity));
        Utils.findRequiredView(source, 2131624330, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$3(activity));
        Utils.findRequiredView(source, 2131624332, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$4(activity));
        Utils.findRequiredView(source, 2131624334, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$5(activity));
        Utils.findRequiredView(source, 2131624336, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$6(activity));
        Utils.findRequiredView(source, 2131624338, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$7(activity));
        Utils.findRequiredView(source, 2131624340, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$8(activity));
        Utils.findRequiredView(source, 2131624342, "method 'onItemClick'").setOnClickListener(new FriendsActivity$$ViewInjector$9(activity));
    }

    /**
     * Only imgBack is a field, so only it is cleared. Click listeners remain on the views.
     */
    public static void reset(FriendsActivity activity) {
        activity.imgBack = null;
    }
}
