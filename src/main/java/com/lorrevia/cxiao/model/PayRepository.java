/*
 * Covers paying for an order and paging through a user's trade records. PayResultMapper turns a
 * payment-info response into a status code by running PayTask on its order string.
 * ListDataObserver keeps loaded records in selectedGroups: refresh fetches a page, converts it
 * with OrderMapper and replaces that state through ResultCopier, while loadMore asks for the page
 * after the last loaded entry and maps it with ProgressResultMapper. loadMore sends nothing until
 * selectedGroups holds groups and a link.
 */
package com.lorrevia.cxiao.model;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.lorrevia.cxiao.arch.CXObserverModelData;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.ChapterSection;
import com.lorrevia.cxiao.feed.ChapterSection.GroupEntry;
import com.lorrevia.cxiao.feed.PayResult;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.AccountTradeSummary;
import com.lorrevia.cxiao.model.entity.AccountTradeSummary.DailyTradeRecords;
import com.lorrevia.cxiao.model.entity.AccountTradeSummary.TradeRecord;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DateUserRequest;
import com.lorrevia.cxiao.model.entity.PaymentInfo;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class PayRepository extends BaseModel {

    private Context context;

    public PayRepository(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new PayOrderTask holding the trade number, signature and activity.
     */
    public ResourceViewModel<Integer> pay(String tradeNo, String sign, Activity activity) {
        return new PayOrderTask(this, tradeNo, sign, activity);
    }

    /**
     * Each observer has its own selectedGroups, so separate observers never share paging state.
     */
    public ListDataObserver newObserver(String userId) {
        return new ListDataObserver(context, userId);
    }

    /**
     * Maps a payment-info response to 1, 2 or 3 by passing its order string to PayTask.payV2 and
     * reading the result status.
     */
    class PayResultMapper implements Function<ApiResponse<PaymentInfo>, Integer> {
        /**
         * Weak, so the mapper does not keep the activity alive; once it is collected apply returns
         * 2 without paying.
         */
        private WeakReference<Activity> activityRef;

        PayResultMapper(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        // 1 = paid, 3 = cancelled by the user, 2 = failed or no activity
        @Override
        public Integer apply(ApiResponse<PaymentInfo> resp)
                throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return 2;
            }

            PaymentInfo paymentInfo = resp.getBody();
            if (paymentInfo == null) {
                // A response with no body counts as a failure.
                return 2;
            }

            String orderInfo = paymentInfo.getPayment().getOrderString();

            PayTask payTask = new PayTask(activityRef.get());
            Map<String, String> map = payTask.payV2(orderInfo, true);
            PayResult result = new PayResult(map);
            String resultStatus = result.getResultStatus();

            // For example, status "9000" gives 1 and "6001" gives 3; any other status gives 2.
            if (StringUtils.equalsNullSafe(resultStatus, "9000")) {
                return 1;
            } else if (StringUtils.equalsNullSafe(resultStatus, "6001")) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    public class ListDataObserver extends CXObserverModelData<ChapterSection> {
        /**
         * Accumulated section; ResultCopier replaces it on each refresh, and buildQuery and merge
         * both stop early while it is null.
         */
        ChapterSection selectedGroups;
        private String userId;

        ListDataObserver(Context context, String userId) {
            super(context);
            this.userId = userId;
        }

        /**
         * Requests the page after the loaded entries; if buildQuery yields null, no request is
         * made.
         */
        public void loadMore(String latestDate) {
            DateUserRequest item = buildQuery(latestDate, false);
            if (item == null) return;

            Observable<ChapterSection> observable = fetch(item);
            subscribeTo(getRemoteSource(),
                    observable
                            .map(new ProgressResultMapper(this)),
                    false);
        }

        /**
         * Folds a page into selectedGroups: rank and link always take the page's values, title and
         * subtitle only when replaceGroup is true, and each group's entries are appended to an
         * existing key or stored under a new one. Example: held {A:[a1]} plus page {A:[a2,a3],
         * B:[b1]} gives A=[a1,a2,a3], B=[b1] and total 3.
         */
        void merge(ChapterSection item, boolean replaceGroup) {
            if (selectedGroups == null) return;

            selectedGroups.setRank(item.getRank());

            if (replaceGroup) {
                selectedGroups.setTitle(item.getTitle());
                selectedGroups.setSubtitle(item.getSubtitle());
            }
            selectedGroups.setLink(item.getLink());

            Map<String, List<GroupEntry>> map = selectedGroups.getGroups();
            int total = 0;

            Map<String, List<GroupEntry>> newGroups = item.getGroups();
            List<GroupEntry> items;
            for (String group : newGroups.keySet()) {
                items = newGroups.get(group);
                // A group with a null list is skipped and not counted.
                if (items == null) {
                    continue;
                }
                if (map.containsKey(group)) {
                    List<GroupEntry> groups = map.get(group);
                    if (groups != null) {
                        groups.addAll(items);
                    }
                } else {
                    map.put(group, items);
                }
                total += items.size();
            }

            // total counts only this page, while position accumulates: position 10 plus a 3-entry
            // page becomes 13.
            selectedGroups.setTotal(total);
            selectedGroups.setPosition(selectedGroups.getPosition() + total);
        }

        /**
         * Reloads from latestDate with no timestamp; ResultCopier then swaps in a section built
         * only from the reply.
         */
        public void refresh(String latestDate) {
            DateUserRequest item = buildQuery(latestDate, true);
            if (item == null) return;

            Observable<ChapterSection> observable = fetch(item);
            subscribeTo(getRemoteSource(),
                    observable
                            .map(new ResultCopier(this)),
                    false);
        }

        /**
         * Returns null, meaning no request, when userId or latestDate is blank. A refresh needs
         * only date and user; a load-more also needs selectedGroups with groups and a link, plus a
         * timestamp from the link group.
         */
        private DateUserRequest buildQuery(String latestDate, boolean refresh) {
            if (StringUtils.isBlank(userId)) {
                return null;
            }

            if (StringUtils.isBlank(latestDate)) {
                return null;
            }

            DateUserRequest request = new DateUserRequest();
            request.setDate(latestDate);
            request.setUserUniqueId(userId);
            if (refresh) {
                return request;
            }

            // link holds the key OrderMapper gave the last day of a reply, so it names the group
            // loaded last.
            if (selectedGroups == null ||
                    selectedGroups.getGroups() == null ||
                    StringUtils.isBlank(selectedGroups.getLink()))
                return null;

            // continue after the last entry of the last loaded group
            List<GroupEntry> entries = selectedGroups.getGroups().get(selectedGroups.getLink());
            if (entries != null) {
                request.setTimestamp(entries.get(entries.size() - 1).getTimestamp());
            } else {
                return null;
            }

            return request;
        }

        /**
         * Calls the trade-record API on the I/O scheduler, runs both consumers on each response,
         * then builds a ChapterSection with OrderMapper.
         */
        private Observable<ChapterSection> fetch(DateUserRequest request) {
            return ApiClient.paymentApi()
                    .listTradeRecords(request)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .map(new OrderMapper());
        }

    }

    /**
     * Turns a trade summary into a ChapterSection: balance becomes rank, consume the title,
     * deposit the subtitle, and each day's records one group of entries.
     */
    private class OrderMapper implements Function<ApiResponse<AccountTradeSummary>, ChapterSection> {
        @Override
        public ChapterSection apply(
                ApiResponse<AccountTradeSummary> resp) throws Exception {

            AccountTradeSummary body = resp.getBody();

            ChapterSection result = new ChapterSection();
            // With no body, the section is returned with nothing set.
            if (body == null) return result;
            if (body.getUserBalance() != null) {
                result.setRank(body.getUserBalance().getBalance());
            }
            result.setTitle(body.getConsume());
            result.setSubtitle(body.getDeposit());

            // Insertion order follows the server's day order, so the last day is also the last
            // group.
            Map<String, List<GroupEntry>> entryMap = new LinkedHashMap<>();
            List<DailyTradeRecords> records = body.getDateTradeRecords();
            if (records == null) return result;

            DailyTradeRecords record;
            String group;
            List<GroupEntry> groupEntries;
            List<TradeRecord> tradeRecords;

            for (int i = 0; i < records.size(); ++i) {
                record = records.get(i);
                // Key is the date, a space, then the week name; a repeated key replaces the
                // earlier day's entries.
                group = record.getDate() + " " + record.getWeekName();
                groupEntries = new ArrayList<>();
                tradeRecords = record.getTradeRecordList();
                GroupEntry entry;
                for (TradeRecord tradeRecord : tradeRecords) {
                    entry = new GroupEntry();
                    entry.setCode(tradeRecord.getContent());
                    entry.setType(tradeRecord.getTotalAmount());
                    entry.setLabel(tradeRecord.getAfterBalance());
                    try {
                        // If the creation time cannot be parsed, the exception is dropped and the
                        // entry is added with value and timestamp unset.
                        Date date = DisplayFormatter.parseGmt(tradeRecord.getGmtCreate());
                        entry.setValue(DisplayFormatter.formatTime(date));
                        entry.setTimestamp(date.getTime());
                    } catch (Exception e) {
                    }
                    groupEntries.add(entry);
                }
                entryMap.put(group, groupEntries);

                // The last day's key becomes link, which buildQuery uses to continue on the next
                // load.
                if (i == records.size() - 1) {
                    result.setLink(group);
                }
            }

            result.setGroups(entryMap);

            return result;
        }
    }
}
