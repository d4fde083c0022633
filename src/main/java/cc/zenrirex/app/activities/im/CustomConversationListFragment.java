package cc.zenrirex.app.activities.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cc.zenrirex.app.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * The IM conversation list of the message tab: each conversation with its title, latest text and
 * unread count. A tap keeps the conversation in currentConversation (read again by
 * RongCloudEvent and ConversationActivity as conversation), lets the RongIM list listener handle it,
 * and otherwise opens the chat. As the kit's conversation list, its rows are redrawn when a user's info arrives.
 */
public class CustomConversationListFragment extends ConversationListFragment implements AdapterView.OnItemClickListener {

    /** The conversation last opened from the list. */
    public static Conversation currentConversation;
    /** The same conversation, under the name ConversationActivity reads. */
    public static Conversation conversation;

    public ListView listView;
    public final List<Conversation> conversations = new ArrayList<>();
    public ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_conversation_list, container, false);
        listView = (ListView) view.findViewById(R.id.conversation_list_view);
        listView.setEmptyView(view.findViewById(R.id.conversation_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** Reads the conversations again from the IM client. */
    public void refresh() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation item = conversations.get(position);
        currentConversation = item;
        conversation = item;
        RongIMClient.getInstance().clearMessagesUnreadStatus(item.getConversationType(), item.getTargetId());
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getActivity(), view, UIConversation.obtain(item))) {
            return;
        }
        RongIM.getInstance().startConversation(getActivity(), item.getConversationType(), item.getTargetId(), titleOf(item));
    }

    /** The conversation's title, else the cached user or group name, else its target id. */
    public String titleOf(Conversation item) {
        if (item.getConversationTitle() != null && !item.getConversationTitle().isEmpty()) {
            return item.getConversationTitle();
        }
        if (item.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(item.getTargetId());
            if (group != null && group.getName() != null) return group.getName();
        } else {
            UserInfo info = RongIM.getInstance().getUserInfo(item.getTargetId());
            if (info != null && info.getName() != null) return info.getName();
        }
        return item.getTargetId();
    }

    public class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_conversation, parent, false);
            }
            Conversation item = conversations.get(position);
            ((TextView) convertView.findViewById(R.id.conversation_title)).setText(titleOf(item));
            String text = "";
            if (item.getLatestMessage() != null && item.getLatestMessage().getContent() instanceof TextMessage) {
                text = ((TextMessage) item.getLatestMessage().getContent()).getContent();
            } else if (item.getLatestMessage() != null && item.getLatestMessage().getContent() instanceof ImageMessage) {
                text = parent.getContext().getString(R.string.im_picture);
            }
            ((TextView) convertView.findViewById(R.id.conversation_content)).setText(text);
            TextView unread = (TextView) convertView.findViewById(R.id.conversation_unread);
            unread.setText(String.valueOf(item.getUnreadMessageCount()));
            unread.setVisibility(item.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
