/*
 * Customizes the RongIM conversation list. It puts the app's own empty-state content into the
 * list's empty layout, adds a non-selectable footer, reuses one adapter instance, adds no header
 * views and ignores long presses. As a Refreshable, refresh scrolls the list back to the first
 * row.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.util.LogHelper;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.List;

public class ConversationListExtFragment extends ConversationListFragment implements Refreshable {
    private ListView listView;
    private ConversationAdapter conversationAdapter;

    // Moves the children of the app's default empty view into the list's empty layout
    private void fillEmptyLayout(ViewGroup emptyLayout) {
        if (emptyLayout == null)
            return;
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(requireContext()).inflate(R.layout.default_empty_view, (ViewGroup) emptyLayout.getParent(), false);
        // Each pass detaches the current first child before adding it to the target, because a
        // view can have only one parent. The loop ends when the inflated container is empty, and
        // the children keep their order.
        while (emptyView.getChildCount() > 0) {
            View firstView = emptyView.getChildAt(0);
            emptyView.removeView(firstView);
            emptyLayout.addView(firstView);
        }
    }

    @Override
    public void refresh() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void refreshAdapter() {
        if (conversationAdapter != null) {
            // Does nothing until onResolveAdapter has created the adapter.
            conversationAdapter.clearAllUnread();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            listView = (ListView) v.findViewById(R.id.rc_list);
            View emptyLayout = v.findViewById(R.id.rc_conversation_list_empty_layout);
            try {
                // A failure while filling the empty layout is logged and does not stop view
                // creation.
                fillEmptyLayout((ViewGroup) emptyLayout);
            } catch (Exception e) {
                LogHelper.getLogger().error("ConversationListFragmentExt", "handleEmptyLayout error", e);
            }
            try {
                // Any exception here is swallowed, including one from a missing list view, so the
                // created view is still returned.
                listView.addFooterView(new View(requireActivity()), null, false);
            } catch (Exception e) {
            }
        }
        return v;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter is created lazily and only once, so refreshAdapter and later calls to this
        // method all work on the same instance.
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationAdapter(context);
        }
        return conversationAdapter;
    }

    @Override
    protected List<View> onAddHeaderView() {
        // Supplies no header views for the conversation list.
        return null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed and triggers no action.
        return false;
    }

    @Override
    public boolean onPortraitItemLongClick(View view, UIConversation uiConversation) {
        return false;
    }
}
