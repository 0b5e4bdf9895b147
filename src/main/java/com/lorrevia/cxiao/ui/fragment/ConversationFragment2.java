package com.lorrevia.cxiao.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

@lib.router.annotation.route.FragmentRoute(name = "cvswf")
public class ConversationFragment2 extends BaseFragment {

    /**
     * Value of the Uri's title query parameter, null when absent; set in initConversation and read
     * by the title setters.
     */
    private String customTitle;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_conversation_wrapper;
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    /**
     * subject is the targetId from the Uri. A null type leaves the title alone. Group uses
     * customTitle unless it is empty, chatroom uses customTitle even when null, and any type not
     * listed gets the default subtitle string.
     */
    private void setTitleByType(Conversation.ConversationType type, String subject) {
        if (type == null) {
            return;
        }

        final CXDialogBuilder titleBar = getTitleBar();
        if (type.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateTitle(subject);
        } else if (type.equals(Conversation.ConversationType.GROUP)) {
            if (!TextUtils.isEmpty(customTitle)) {
                titleBar.setTitle(customTitle);
            } else {
                titleBar.setTitle(subject);
            }
        } else if (type.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionTitle(subject);
        } else if (type.equals(Conversation.ConversationType.CHATROOM)) {
            titleBar.setTitle(customTitle);
        } else if (type.equals(Conversation.ConversationType.SYSTEM)) {
            titleBar.setTitle(R.string.conversation_title_system);
        } else if (type.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceTitle(subject);
        } else if (type.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceTitle(subject);
        } else if (type.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            titleBar.setTitle(R.string.conversation_title_customer);
        } else {
            titleBar.setTitle(R.string.conversation_title_sub_default);
        }
    }

    /**
     * Resolved asynchronously through PublicServiceProfileCallback; a null subject returns without
     * touching the title.
     */
    private void setAppPublicServiceTitle(String subject) {
        if (subject == null) {
            return;
        }
        RongIM.getInstance()
                .getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, subject,
                        new PublicServiceProfileCallback(this));
    }

    /**
     * With an id, RongIM looks the discussion up and DiscussionTitleCallback sets the title later;
     * without one, the generic discussion string is shown at once.
     */
    private void setDiscussionTitle(String targetId) {
        if (targetId != null) {
            RongIM.getInstance().getDiscussion(targetId, new DiscussionTitleCallback(this));
        } else {
            getTitleBar().setTitle(R.string.conversation_title_sub_discussion);
        }
    }

    /**
     * With no customTitle the raw targetId becomes the title. In the "null" case, an empty
     * targetId or a user missing from the cache leaves the title unchanged.
     */
    private void setPrivateTitle(String targetId) {
        if (!TextUtils.isEmpty(customTitle)) {
            // a literal "null" title falls back to the cached user name
            if (customTitle.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        getTitleBar().setTitle(userInfo.getName());
                    }
                }
            } else {
                getTitleBar().setTitle(customTitle);
            }
        } else {
            getTitleBar().setTitle(targetId);
        }
    }

    /**
     * Same flow as the app public service case, but with PUBLIC_SERVICE, and
     * PublicServiceTitleCallback writes the name.
     */
    private void setPublicServiceTitle(String subject) {
        if (subject == null) {
            return;
        }
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, subject,
                new PublicServiceTitleCallback(this));
    }

    /**
     * Missing arguments or a missing intent_data Uri end setup quietly, so the content frame stays
     * empty.
     */
    private void initConversation() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Uri uri = args.getParcelable("intent_data");
        if (uri == null) {
            return;
        }
        String targetId = uri.getQueryParameter("targetId");
        // The last path segment names the type, e.g. a path ending in "private" gives PRIVATE;
        // valueOf throws IllegalArgumentException for a segment that is not an enum name.
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(Locale.US));

        // Must be stored before setTitleByType, which reads it.
        customTitle = uri.getQueryParameter("title");

        setTitleByType(type, targetId);
        UriFragment fragment = new RongConversationFragment();

        Uri convUri = Uri.parse("rong://" + requireContext().getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();

        fragment.setUri(convUri);

        // replace rather than add, so running setup again swaps the conversation fragment instead
        // of stacking a second one.
        androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.rc_content_frame, fragment);
        ft.commit();
    }

    /**
     * Setup runs on each activity creation, so a recreated fragment rebuilds its title and child
     * fragment from the same arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setCanceledOnTouchOutside(true);

        initConversation();
    }
}
