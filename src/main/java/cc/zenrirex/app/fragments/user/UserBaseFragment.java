/*
 * Base for the user profile tabs: the parent sets counts, checks the scroll position and triggers
 * reloads, while tabs call back through onUserClickLister.
 */
package cc.zenrirex.app.fragments.user;

import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.user.UserHome;

public abstract class UserBaseFragment extends RxCoreFragment {

    public abstract void setCount(long count);

    public abstract boolean isAtTop();

    public abstract void reload();

    public interface onUserClickLister {
        void onPrimaryAction();
        void onSecondaryAction();
        UserHome getUserHome();
        int getCount();
    }
}
