package cc.zenrirex.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment counterpart of EventActivity: inflates getLayout(), binds the views and runs
 * initView() and initViews(); it is registered for events from onCreate to onDestroy.
 */
public abstract class EventFragment extends Fragment {

    protected abstract int getLayout();

    /** Sends a guest to the login screen. */
    public void showLogin() {
        startActivity(new android.content.Intent(getActivity(), cc.zenrirex.app.activities.user.LoginActivity.class));
    }

    public void initView() {
    }

    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventActivity.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        EventActivity.unregister(this);
        super.onDestroy();
    }
}
