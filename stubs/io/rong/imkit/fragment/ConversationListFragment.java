// Stands in for io.rong.imkit.fragment.ConversationListFragment of the RongCloud IM kit: lists the
// connected user's conversations, latest first, and follows the in-memory server's changes. Its
// view is built in code: a list with the app's id rc_list and an empty layout with the app's id
// rc_conversation_list_empty_layout (when the app declares those ids). A click goes to the
// behavior listener set on RongIM, else opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.stub.ImServer;
import io.rong.stub.KitResources;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ConversationListAdapter.OnPortraitItemClick {

    private ConversationListAdapter adapter;

    private final ImServer.Listener serverListener = new ImServer.Listener() {
        @Override
        public void onChanged(String userId) {
            if (userId == null || userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
                refreshList();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        setAppId(list, "rc_list");
        LinearLayout empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        setAppId(empty, "rc_conversation_list_empty_layout");
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        List<View> headers = onAddHeaderView();
        if (headers != null) {
            for (View header : headers) {
                list.addHeaderView(header);
            }
        }
        adapter = onResolveAdapter(context);
        adapter.setOnPortraitItemClick(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        ImServer.addListener(serverListener);
        refreshList();
        return root;
    }

    private static void setAppId(View view, String name) {
        int id = KitResources.get(view.getContext(), "id", name);
        if (id != 0) {
            view.setId(id);
        }
    }

    @Override
    public void onDestroyView() {
        ImServer.removeListener(serverListener);
        super.onDestroyView();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /**
     * Views to put above the list; null for none.
     */
    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    private void refreshList() {
        if (adapter == null) {
            return;
        }
        List<UIConversation> items = new ArrayList<>();
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (userId != null) {
            for (Conversation c : ImServer.getConversations(userId)) {
                // All of the user's conversations are listed, each in its own row, whatever the
                // uri says; the kit's fragment shows only the types its uri names and gathers
                // those marked true into one row per type.
                items.add(UIConversation.obtain(c, false));
            }
        }
        adapter.clear();
        adapter.addCollection(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof UIConversation)) {
            return;
        }
        UIConversation c = (UIConversation) item;
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        if (l == null || !l.onConversationClick(view.getContext(), view, c)) {
            RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(),
                    c.getConversationTargetId(), c.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        // With no listener, or one that returns false, a long click does nothing here, whereas the
        // kit's fragment then offers a dialog to pin or delete the conversation.
        return item instanceof UIConversation && l != null
                && l.onConversationLongClick(view.getContext(), view, (UIConversation) item);
    }

    @Override
    public void onPortraitItemClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        if (l != null) {
            l.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId());
        }
    }

    @Override
    public boolean onPortraitItemLongClick(View v, UIConversation data) {
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        return l != null && l.onConversationPortraitLongClick(v.getContext(), data.getConversationType(),
                data.getConversationTargetId());
    }
}
