package cc.zenrirex.app.fragments.home;

import androidx.fragment.app.Fragment;

/** TEMP: the members the shell calls. */
public class HomePageFragment extends Fragment {
    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    public void setTabInterface(TabInterface tabInterface) {
    }

    public void refreshCurrentFragment() {
    }
}
