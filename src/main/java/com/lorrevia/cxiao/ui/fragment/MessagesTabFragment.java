package com.lorrevia.cxiao.ui.fragment;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.Refreshable;

import io.rong.imlib.model.Conversation;

/**
 * Messages tab. It hosts the conversation list of the IM kit under the tab's title bar; private,
 * group, discussion and system conversations are listed, each one on its own.
 */
@lib.router.annotation.route.FragmentRoute(name = "mtmsg")
public class MessagesTabFragment extends BaseFragment implements Refreshable {

    private ConversationListExtFragment listFragment;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_conversation_wrapper;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.main_tab_messages).setBackVisible(false);
        // A click on a system stream (target id "TK:...") opens its message list, not a chat.
        AppComponent.get().repositories().modelRoot().conversationRepository().registerConversationListener();

        // A restored list fragment is reused; a new one is added only on the first creation.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.rc_content_frame);
        if (existing instanceof ConversationListExtFragment) {
            listFragment = (ConversationListExtFragment) existing;
        } else {
            listFragment = new ConversationListExtFragment();
            listFragment.setUri(buildListUri());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.rc_content_frame, listFragment)
                    .commit();
        }
    }

    /**
     * The kit reads the listed conversation types from the query; "false" keeps conversations of
     * a type apart instead of folding them into one row.
     */
    private Uri buildListUri() {
        return Uri.parse("rong://" + requireContext().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
    }

    /**
     * Scrolls the conversation list back to its top.
     */
    @Override
    public void refresh() {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listFragment = null;
    }
}
