// Stand-in for RongCloud's io.rong.imkit.fragment.ConversationFragment: one conversation's messages with a text box and a picture button that send through RongIM; a message received while it is open shows at once, read.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private static final int PICK_IMAGE = 0x52;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private EditText input;
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** rong://{package}/conversation/{type}?targetId=... as RongIM.startConversation builds it; else the activity's intent data is read. */
    public void setUri(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");
        RongIMClient.getInstance().obtainConversation(conversationType, targetId, uri.getQueryParameter("title"));
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) listener.onMessageClick(getActivity(), view, messages.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty() || targetId == null) return;
                RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text));
                input.setText("");
                refresh();
            }
        });
        bar.addView(send);
        Button picture = new Button(inflater.getContext());
        picture.setText("+");
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        bar.addView(picture);
        root.addView(bar);
        if (targetId == null && getActivity() != null && getActivity().getIntent().getData() != null) {
            setUri(getActivity().getIntent().getData());
        }
        refresh();
        return root;
    }

    /** A picked picture is sent as an image message. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null && targetId != null) {
            RongIM.getInstance().sendMessage(conversationType, targetId, ImageMessage.obtain(data.getData(), data.getData()));
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().shown.add(this);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().shown.remove(this);
        super.onPause();
    }

    /** A message received for this open chat shows here at once, read. */
    public void onReceived(Message message) {
        if (message.getConversationType() != conversationType || !message.getTargetId().equals(targetId)) return;
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        refresh();
    }

    private void refresh() {
        if (adapter == null || targetId == null) return;
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getMessages(conversationType, targetId));
        adapter.clear();
        for (Message message : messages) {
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                    : message.getContent() instanceof ImageMessage ? "[image] " + ((ImageMessage) message.getContent()).getLocalUri()
                    : message.getContent().getClass().getSimpleName();
            adapter.add((message.getMessageDirection() == Message.MessageDirection.SEND ? "> " : "< ") + text);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }
}
