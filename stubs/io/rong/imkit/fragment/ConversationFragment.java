// Stands in for io.rong.imkit.fragment.ConversationFragment of the RongCloud IM kit: shows the
// connected user's messages in the conversation its uri names
// (rong://<package>/conversation/<type>?targetId=<id>), oldest first, with an input row that sends
// text messages through the in-memory server. While shown, it marks the conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.stub.ImServer;

/**
 * Does far less than the kit's fragment: each message is a single plain list row of sender name
 * and text, and the input row holds only a text box and a send button, with no voice, emoji or
 * plugin panel.
 */
public class ConversationFragment extends UriFragment {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;

    private final ImServer.Listener serverListener = new ImServer.Listener() {
        @Override
        public void onChanged(String userId) {
            if (userId == null || userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                refresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getUri();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(uri.getLastPathSegment())) {
                    type = t;
                }
            }
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                String userId = RongIMClient.getInstance().getCurrentUserId();
                if (text.isEmpty() || userId == null || type == null) {
                    return;
                }
                ImServer.sendMessage(userId, type, targetId, TextMessage.obtain(text));
                input.setText("");
            }
        });
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImServer.addListener(serverListener);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        markRead();
    }

    @Override
    public void onDestroyView() {
        ImServer.removeListener(serverListener);
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (userId != null && type != null) {
            for (Message m : ImServer.getMessages(userId, type, targetId)) {
                UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
                String name = sender != null && sender.getName() != null ? sender.getName() : m.getSenderUserId();
                // A message other than text shows with empty text here, whereas the kit draws each
                // message type with its own view.
                String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "";
                adapter.add(name + ": " + (text == null ? "" : text));
            }
        }
        if (isResumed()) {
            markRead();
        }
    }

    private void markRead() {
        if (type != null && RongIMClient.getInstance().getCurrentUserId() != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }
}
