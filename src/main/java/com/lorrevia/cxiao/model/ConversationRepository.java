package com.lorrevia.cxiao.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.view.View;

import com.lorrevia.cxiao.arch.CXObserverModelData;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.feed.MessageAdapter;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.PushMessage;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.dao.TagDao;
import com.lorrevia.cxiao.ui.fragment.MessageListFragment2;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationRepository extends BaseModel {

    private Context context;

    public ConversationRepository(Context context) {
        this.context = context;
    }

    private class UnreadCountData extends ResourceViewModel<Integer> {

        private UnreadCountObserver observer;

        @Override
        protected void onResultActive() {
            super.onResultActive();
            if (observer == null) {
                observer = new UnreadCountObserver();
                RongIM.getInstance().addUnReadMessageCountChangedObserver(
                        observer,
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE
                );
            }
        }

        @Override
        protected void onResultInactive() {
            super.onResultInactive();
            if (observer != null && !getResultLiveData().hasActiveObservers()) {
                RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
                observer = null;
            }
        }

        private class UnreadCountObserver implements IUnReadMessageObserver {
            @Override
            public void onCountChanged(int count) {
                publishResult(count);
            }
        }
    }

    public ResourceViewModel<Integer> getUnreadCount() {
        return new ConversationRepository.UnreadCountData();
    }

    private class ConversationClickListener
            implements RongIM.ConversationListBehaviorListener {

        @Override
        public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
            String targetId = uiConversation.getConversationTargetId();
            if (targetId.startsWith("TK:")) {
                Intent intent = MessageListFragment2.newIntent(ConversationRepository.this.context, uiConversation);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ConversationRepository.this.context.startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
            return false;
        }

        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
            return false;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
            return false;
        }

    }

    public void registerConversationListener() {
        RongIM.setConversationListBehaviorListener(new ConversationClickListener());
    }

    class ConversationMessagesData extends CXObserverModelData<List<AMessage>> {

        private final OwnerInfo query;
        private final String targetId;

        ConversationMessagesData(Context context, OwnerInfo owner, String targetId) {
            super(context);
            this.query = owner;
            this.targetId = targetId;
        }

        io.reactivex.disposables.Disposable disposable;

        @Override
        protected Observable<List<AMessage>> createLocalObservable() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            return Observable.fromCallable(app.cursor.DaoFactory.getDao(TagDao.class).queryByKeys(query, targetId, "cTm DESC").toCallable())
                    .subscribeOn(RxSchedulers.background())
                    .doOnSubscribe(new SubscriptionHolderSetter(this))
                    .map(new MessageMapper(this));
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {
            final ContentObserver observer = createLocalObserver();
            ContentResolver resolver = context.getContentResolver();

            resolver.registerContentObserver(DbContract.PmContract.CONTENT_URI,
                    true, observer);

            return observer;
        }

        @Override
        protected List<AMessage> computeResult() {
            return new ArrayList<>();
        }
    }

    public ResourceViewModel<List<AMessage>> getConversationMessages(String targetId) {
        return new ConversationMessagesData(context, createOwnerInfo(), targetId);
    }

    public static class IntPair {
        private int first;
        private int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int second() {
            return second;
        }

        public int first() {
            return first;
        }
    }

    class MarkReadData extends ResourceViewModel<Boolean> {

        private int messageId;
        private int statusFlag;

        public MarkReadData(int messageId, int statusFlag) {
            this.messageId = messageId;
            this.statusFlag = statusFlag;
        }

        @Override
        protected void onResultActive() {
            super.onResultActive();
            Message.ReceivedStatus withoutRead = new Message.ReceivedStatus(statusFlag);
            withoutRead.setRead();
            RongIMClient.getInstance().setMessageReceivedStatus(messageId, withoutRead, new MarkReadCallback());
        }

        private class MarkReadCallback extends RongIMClient.ResultCallback<Boolean> {

            @Override
            public void onSuccess(Boolean aBoolean) {
                publishResult(aBoolean);
                EventBus.getDefault().post(new Event.MessageLeftEvent(0));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // ignore
            }
        }
    }

    /**
     * 设置单条信息为已读。
     */
    public ResourceViewModel<Boolean> markMessageRead(int messageId, int statusFlag) {
        return new MarkReadData(messageId, statusFlag);
    }

    class ReadStatusData extends ResourceViewModel<Map<Integer, Boolean>> {

        private List<IntPair> items;
        private ConcurrentHashMap<Integer, Boolean> results;

        ReadStatusData(List<IntPair> items) {
            this.items = items;
            this.results = new ConcurrentHashMap<>();
        }

        @Override
        protected void onResultActive() {
            super.onResultActive();
            if (items == null || items.isEmpty()) {
                // 没有数据
                publishResult(results);
                return;
            }
            Observable.fromIterable(items)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext(new ReadStatusMarker(this))
                    .subscribe();
        }

        class ReadStatusCallback extends RongIMClient.ResultCallback<Boolean> {

            private int messageId;

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                results.put(messageId, false);
                if (results.size() >= items.size()) {
                    publishResult(results);
                    EventBus.getDefault().post(new Event.MessageLeftEvent(0));
                }
            }

            ReadStatusCallback(int messageId) {
                this.messageId = messageId;
            }

            @Override
            public void onSuccess(Boolean value) {
                results.put(messageId, value);
                if (results.size() >= items.size()) {
                    publishResult(results);
                    EventBus.getDefault().post(new Event.MessageLeftEvent(0));
                }
            }
        }
    }

    /**
     * 判断多条信息的状态。
     */
    public ResourceViewModel<Map<Integer, Boolean>> getReadStatus(List<IntPair> items) {
        return new ReadStatusData(items);
    }

    public class HistoryMessagesData extends ResourceViewModel<List<AMessage>> {

        String targetId;
        Long oldestTime;
        int count;
        int limit;
        Conversation.ConversationType type;

        public HistoryMessagesData(Conversation.ConversationType type,
                                   String targetId,
                                   Long oldestTime,
                                   int count,
                                   int limit) {
            this.targetId = targetId;
            this.oldestTime = oldestTime;
            this.count = count;
            this.limit = limit;
            this.type = type;
        }

        @Override
        protected void onResultActive() {
            super.onResultActive();
            RongIMClient.getInstance().getHistoryMessages(type,
                    targetId,
                    oldestTime, count, limit, new HistoryMessagesCallback());
        }

        private List<AMessage> convertMessages(List<Message> data) {
            List<AMessage> results;
            if (data != null && !data.isEmpty()) {

                results = new ArrayList<>();
                for (Message m : data) {
                    MessageContent mc = m.getContent();
                    Message.ReceivedStatus status = m.getReceivedStatus();
                    String content;
                    if (mc instanceof TextMessage) {
                        content = ((TextMessage) mc).getExtra();
                    } else {
                        continue;
                    }

                    if (content == null || content.length() < 1) {
                        continue;
                    }

                    final PushMessage message = PushMessage.parse(content);
                    if (message == null || StringUtils.isBlank(message.getPushUuid())) {
                        continue;
                    }

                    message.setMessageId(m.getMessageId());

                    message.setMessageFlag(status.getFlag());

                    MessageAdapter message1 = new MessageAdapter(message);
                    message1.setReadStatus(status.isRead());
                    results.add(message1);
                }
            } else {
                results = null;
            }
            return results;
        }

        private class HistoryMessagesCallback extends RongIMClient.ResultCallback<List<Message>> {
            @Override
            public void onSuccess(List<Message> data) {
                publishResult(convertMessages(data));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // ignore
            }
        }

    }

    /**
     * 读取会话的历史消息，只保留带推送信息的文本消息。
     *
     * @param type     会话类型。
     * @param targetId 目标 Id。
     */
    public ResourceViewModel<List<AMessage>> getHistoryMessages2(Conversation.ConversationType type,
                                                                 String targetId,
                                                                 Long dateTime,
                                                                 int count, int limit) {
        return new HistoryMessagesData(type, targetId, dateTime, count, limit);
    }

}
