/*
 * Shows the messages of one chat conversation as a list, reloads it whenever a new message event
 * arrives, marks all messages read from the title bar, and opens a feed detail for a tapped
 * message. newIntent packs the conversation's type, target id, time, title and unread count into
 * an intent for this fragment. loadMessages queries ChatMessageViewModel and binds the results
 * through CXListObserver. EventBus registration in onActivityCreated is paired with unregistration
 * in onDestroyView, where the mark-read subscription is also disposed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.model.entity.PushMessage;
import com.lorrevia.cxiao.model.entity.PushParentInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.viewmodel.ChatMessageViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

@lib.router.annotation.route.FragmentRoute(name = "clf")
public class MessageListFragment2 extends RecyclerFragment2
        implements CXRecyclerView.ItemClickListener, View.OnClickListener {

    /**
     * Also selects the row layout: the value "TK:agree" picks the agree layout in getItemLayoutId.
     */
    String targetId;
    Conversation.ConversationType conversationType;
    int unreadCount;
    /**
     * Time value passed to every loadMessages call; each received-message event replaces it with
     * that message's sent time before the reload.
     */
    long lastSentTime;
    String title;
    private Disposable subscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.setWindowBackground(getResources().getDrawable(R.drawable.bg_content));
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(title).setBackVisible(true)
                .setRightButton(getString(R.string.message_all_read), this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setOnItemClickListener(this);
        // This registration is what delivers OnReceiveMessageEvent to onEventMainThread on the
        // main thread.
        EventBus.getDefault().register(this);
        UiUtils.addDividerDecoration(this.recyclerView, R.drawable.list_item_divider_avatar_80);
        this.loadMessages();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_right_btn) {
            this.markAllRead();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        this.lastSentTime = event.getMessage().getSentTime();
        this.loadMessages();
    }

    private void markAllRead() {
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (!(adapter instanceof CXBindRecyclerAdapter)) return;
        // Disposing any earlier subscription means repeated taps leave only the latest mark-read
        // pass running.
        if (subscription != null) {
            subscription.dispose();
        }
        // MessageRecordMapper runs against the adapter on the data model's io scheduler, and
        // RecordListConsumer receives its result on the main thread.
        subscription = Observable.just((CXBindRecyclerAdapter) adapter)
                .subscribeOn(dataModel.io())
                .map(new MessageRecordMapper(this))
                .observeOn(dataModel.mainThread())
                .subscribe(new RecordListConsumer(this));
    }

    protected int getItemLayoutId() {
        return "TK:agree".equals(this.targetId) ?
                R.layout.agree_message_list_item :
                R.layout.messages_list_item;
    }

    protected void loadMessages() {
        ChatMessageViewModel viewModel = getViewModel(ChatMessageViewModel.class);
        // Integer.MAX_VALUE is passed as the count, so the request itself sets no practical cap on
        // how many messages load.
        viewModel.loadMessages(this.conversationType, this.targetId,
                Long.valueOf(this.lastSentTime), Integer.MAX_VALUE)
                .getLiveData()
                .observe(this, new CXRecyclerView.CXListObserver(this.recyclerView, getItemLayoutId(),
                        27));
    }

    public static Intent newIntent(Context context, UIConversation c) {
        Intent intent = RouteActivity.b(context, MessageListFragment2.class);
        lib.args.extras.codec.IntentExtras.put(intent, "rong_cloude_conversation_type",
                c.getConversationType());
        intent.putExtra("rong_cloude_targetid", c.getConversationTargetId());
        intent.putExtra("rong_cloude_time", c.getUIConversationTime());
        intent.putExtra("title", c.getUIConversationTitle());
        intent.putExtra("rong_cloude_unread_count", c.getUnReadMessageCount());
        return intent;
    }

    @Override
    public void onItemClick3(CXRecyclerView view, View convertView, int position) {
        // The row's source must be a PushMessage; its body text is parsed to find the parent
        // feed's uuid.
        AMessage aMessage = (AMessage) view.getItemAt(position);
        Intent intent = this.buildDetailIntent(aMessage,
                PushParentInfo.parse(((PushMessage) aMessage.getSource()).
                        getBody().toString()));
        ChatMessageViewModel viewModel = getViewModel(ChatMessageViewModel.class);
        // The status update is observed by ClearStateObserver, and the detail screen opens without
        // waiting for it.
        viewModel.updateMessageStatus(aMessage.getRCMessageId(), aMessage.getRCMessageFlag())
                .getLiveData()
                .observe(this, new ClearStateObserver(this));
        if (intent != null) {
            this.startActivity(intent);
        }
    }

    private Intent buildDetailIntent(AMessage aMessage, PushParentInfo ppi) {
        String parentUuid = ppi.getParentUuid();
        Intent intent = RouteActivity.b(getContext(),
                FeedDetailFragment.class);
        intent.putExtra("title", getResources().getString(R.string.detail));
        // The detail screen receives the parent uuid as feed_id, with is_maint_table set to false.
        intent.putExtra("is_maint_table", false);
        intent.putExtra("feed_id", parentUuid);
        return intent;
    }
}
