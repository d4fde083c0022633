package cc.zenrirex.app.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.im.CustomConversationListFragment;
import cc.zenrirex.app.model.message.UserMsgCountResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message tab of TabActivity: the comment, like, @ and notice entries with their unread counts (MessageHeader) above the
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
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        messageHeader.refreshCounts();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The counter's answer (MsgThread) updates the header's counts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserMsgCountResponse response) {
        messageHeader.refreshCounts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) messageHeader.refreshCounts();
        if (!hidden && conversationListFragment != null && conversationListFragment.isAdded()) {
            conversationListFragment.refresh();
        }
    }
}
