package cc.zenrirex.app.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the short ways to start an activity, by class or by action, that
 * RxCoreFragment carries out.
 */
public abstract class CoreFragment extends Fragment {

    public abstract void startActivity(Class<?> cls);

    public abstract void startActivity(Class<?> cls, Bundle bundle);

    public abstract void startActivity(String action);

    public abstract void startActivity(String action, Bundle bundle);
}
