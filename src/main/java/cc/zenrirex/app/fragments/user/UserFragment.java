package cc.zenrirex.app.fragments.user;

import androidx.fragment.app.Fragment;

/** TEMP: the members the shell calls. */
public class UserFragment extends Fragment {
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    public void openVideoTab() {
    }
}
