package cc.zenrirex.app.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class UserDetailsInfoActivity$$ViewInjector
{
    /**
     * Each view is required. A missing id throws, and the quoted text only labels that error.
     */
    public static void inject(ButterKnife.Finder finder, UserDetailsInfoActivity target, Object source)
    {
        target.skinImage = ((ImageView)finder.findRequiredView(source, R.id.img_skin, "field 'imgSkin'"));
        target.avatarImage = ((ImageView)finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"));
        target.userNameText = ((TextView)finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"));
        target.addressText = ((TextView)finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'"));
        target.descriptionText = ((TextView)finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'"));
        target.userIdText = ((TextView)finder.findRequiredView(source, R.id.txt_user_id, "field 'txtUserId'"));
        finder.findRequiredView(source, R.id.img_back, "method 'back'")
                .setOnClickListener(new UserDetailsInfoActivity$$ViewInjector$1(target));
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
}
