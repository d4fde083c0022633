// Stand-in for RongCloud's io.rong.imkit.fragment.ConversationListFragment: a conversation list whose rows the kit redraws, while it is resumed, when a user's info is refreshed, and re-reads when a message is received.
package io.rong.imkit.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;

public class ConversationListFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().shown.add(this);
    }

    @Override
    public void onPause() {
        RongIM.getInstance().shown.remove(this);
        super.onPause();
    }

    /** Re-reads the conversations and redraws the list: a list that keeps its own copy of them re-reads it here. */
    public void refresh() {
        redraw();
    }

    /** Redraws the rows of the list in this fragment's view, so that they read the kept info again. */
    public void redraw() {
        AdapterView<?> list = listIn(getView());
        if (list != null && list.getAdapter() instanceof BaseAdapter) ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    private static AdapterView<?> listIn(View view) {
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }
}
