package cc.zenrirex.app.ui.user;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserDetailsInfoActivity_ViewBinding implements Unbinder
{
  private UserDetailsInfoActivity target;

  public UserDetailsInfoActivity_ViewBinding(UserDetailsInfoActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Each view is required. A missing id throws, and the quoted text only labels that error.
     */
    public static void inject(UserDetailsInfoActivity target, View source)
    {
        target.skinImage = ((ImageView)Utils.findRequiredView(source, R.id.img_skin, "field 'imgSkin'"));
        target.avatarImage = ((ImageView)Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"));
        target.userNameText = ((TextView)Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"));
        target.addressText = ((TextView)Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress'"));
        target.descriptionText = ((TextView)Utils.findRequiredView(source, R.id.txt_description, "field 'txtDescription'"));
        target.userIdText = ((TextView)Utils.findRequiredView(source, R.id.txt_user_id, "field 'txtUserId'"));
        Utils.findRequiredView(source, R.id.img_back, "method 'back'")
                .setOnClickListener(new GoBackClick(target));
    }

    /**
     * Clears the view fields. The back button's listener stays attached to its view.
     */
    public static void reset(UserDetailsInfoActivity target)
    {
        target.skinImage = null;
        target.avatarImage = null;
        target.userNameText = null;
        target.addressText = null;
        target.descriptionText = null;
        target.userIdText = null;
    }

    /**
     * Sends debounced taps on the back button to goBack.
     */
    static final class GoBackClick extends DebouncingOnClickListener
    {
        final UserDetailsInfoActivity target;

        GoBackClick(UserDetailsInfoActivity target)
        {
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.goBack();
        }
    }
}
