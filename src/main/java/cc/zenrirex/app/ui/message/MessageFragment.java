package cc.zenrirex.app.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.im.CustomConversationListFragment;

/**
 * The message tab of TabActivity: the comment, like and notice entries (MessageHeader) above the
 * IM conversation list.
 */
public class MessageFragment extends Fragment {

    public MessageHeader messageHeader;
    public CustomConversationListFragment conversationListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        messageHeader = (MessageHeader) view.findViewById(R.id.message_header);
        conversationListFragment = new CustomConversationListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.conversation_list, conversationListFragment).commit();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && conversationListFragment != null && conversationListFragment.isAdded()) {
            conversationListFragment.refresh();
        }
    }
}
