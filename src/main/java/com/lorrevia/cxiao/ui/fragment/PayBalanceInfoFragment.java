/*
 * Shows one person's card balance, spending and top-up totals for a single month, with that
 * month's records under date headers in a paged list. Requests go through UploadViewModel:
 * startUpload loads a month from the start and appendUpload fetches the next page. Both are
 * observed by the same BalanceObserver. On success, bindBalance fills the summary text and runs a
 * chain that turns the section into list items and delivers them on the UI scheduler to
 * showRecords, which also settles the refresh and load-more state. The month sent with each
 * request is read from dateText, and dateFilter holds the last month that loaded.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.ChapterSection;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateRangePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.ui.view.picker.a.DateRangeSheet;
import com.lorrevia.cxiao.ui.viewmodel.UploadViewModel;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

@lib.router.annotation.route.FragmentRoute(name = "ptif")
public class PayBalanceInfoFragment extends RecyclerFragment2 implements
        View.OnClickListener, LoadMoreRefreshLayout.RefreshLoadListener, PickerCallback {

    /**
     * Shown as the toolbar subtitle.
     */
    String title;
    /**
     * Sent with every first-page request and passed to the recharge screen.
     */
    String personUniqueId;

    TextView balanceText, consumptionText, rechargeText;
    TextView dateText;

    /**
     * Chain started in bindBalance. dispose() is called on it before a new chain starts and when the
     * view is destroyed.
     */
    private io.reactivex.disposables.Disposable disposable;

    private LoadMoreRefreshLayout swipeRefresher;

    private ResponseObserver<ChapterSection> balanceObserver;

    private BalanceAdapter recordAdapter;
    /**
     * Maps view type to span size. Type 1 (header) and type 2 (record) both get 2.
     */
    private SparseIntArray spanSizes;

    private DateRangeSheet dateSheet;
    /**
     * Null until the picker is first confirmed. It is passed back to the picker so the picker
     * reopens on the last choice.
     */
    private Date selectedDate;
    // Last month that was loaded successfully; restored on load errors.
    private String dateFilter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts on the current month, so the first request is for it, and a failed first load has
        // a month to fall back to.
        dateFilter = DisplayFormatter.formatYearMonth(new Date());
        dateText.setText(dateFilter);
        UiUtils.setThrottledClickListener(dateText, this);

        balanceObserver = new BalanceObserver();

        initViews();

        // Shows the refresh indicator before the request starts. showRecords checks isRefreshing
        // to tell a fresh load from a page append.
        swipeRefresher.autoRefresh();
        loadRecordsForPerson();
    }

    private void initViews() {
        setupToolbar();
        setupRefresh();
        setupRecycler();
    }

    private void setupToolbar() {
        getTitleBar().setTitle(R.string.pay_my_card).setSubTitle(title).setBackVisible(true)
                .setRightText(getString(R.string.pay_recharge), this);
    }

    private void setupRefresh() {
        // The refresh layout comes from the recycler view, so setupRefresh has to run before any
        // refresh state is touched.
        swipeRefresher = recyclerView.getSwipeRefreshLayout();
        swipeRefresher.setOnRefreshListener(this);
    }

    private void setupRecycler() {
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recordAdapter = new BalanceAdapter();
        spanSizes = new SparseIntArray();
        // Types 1 and 2 are the two types that BalanceAdapter registers.
        spanSizes.put(1, 2);
        spanSizes.put(2, 2);

        ItemTypeSpacingDecoration decoration = UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
        ArrayList<Integer> itemViewTypes = new ArrayList<>();
        // The divider decoration is limited to type 2, so dividers appear only between record rows
        // and not under date headers.
        itemViewTypes.add(2);
        decoration.setAllowedViewTypes(itemViewTypes);

        // Starts with an empty list. Each response replaces the whole list in showRecords.
        recyclerView.setMultiTypeData(new ArrayList(), recordAdapter, spanSizes);
        recyclerView.applyListDefaults();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_right_btn) {
            openPersonDetail();
        } else if (viewId == R.id.date_text) {
            onDateClick();
        }
    }

    private void onDateClick() {
        showDatePicker();
    }

    @Override
    public void onDestroyView() {
        // Stops a list-building chain that is still running, so its result is not delivered to
        // views that are being destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh(LoadMoreRefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the displayed month from the first page.
        loadRecordsForPerson();
    }

    @Override
    public void onLoadMore(LoadMoreRefreshLayout refreshLayout) {
        // Load-more appends a page for the displayed month. It does not send personUniqueId again.
        loadRecords();
    }

    private void loadRecordsForPerson() {
        UploadViewModel viewModel = getViewModel(UploadViewModel.class);
        viewModel.startUpload(dateText.getText().toString(), personUniqueId)
                .getLiveData().observe(this, balanceObserver);
    }

    private void loadRecords() {
        UploadViewModel viewModel = getViewModel(UploadViewModel.class);
        viewModel.appendUpload(dateText.getText().toString())
                .getLiveData().observe(this, balanceObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 769 is the request code openPersonDetail uses for the recharge screen. Other codes go to
        // the superclass.
        if (requestCode == 769) {
            handleRefreshResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleRefreshResult(int resultCode, Intent data) {
        // Only an OK result whose EXTRA_NEED_TO_REFRESH is true reloads: it scrolls to the top and
        // restarts from the first page.
        if (resultCode != -1) {
            return;
        }
        if (data.getBooleanExtra("EXTRA_NEED_TO_REFRESH", false)) {
            recyclerView.scrollToPosition(0);
            swipeRefresher.autoRefresh();
            loadRecordsForPerson();
        }
    }

    private void bindBalance(final ChapterSection section) {
        // dispose() is called on any earlier chain before a new one replaces it.
        if (disposable != null) {
            disposable.dispose();
        }

        // The whole summary is rebuilt on every successful response, including page appends.
        String uiBalance = getString(R.string.pay_symbol_format, section.getRank());

        SpannableString value = new SpannableString(uiBalance);
        // Enlarges every character after the first by 2.333 times and leaves the first character
        // at normal size. For a six-character string such as "X12.50", the span covers indices 1
        // to 6. A string of length 1 or less gets no span.
        if (uiBalance.length() > 1) {
            value.setSpan(new RelativeSizeSpan(2.333f), 1, uiBalance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        balanceText.setText(value);

        consumptionText.setText(getString(R.string.pay_consumption_format, section.getTitle()));
        rechargeText.setText(getString(R.string.pay_recharge_format, section.getSubtitle()));

        // Build the list items off the main thread, then show them.
        disposable = io.reactivex.Observable.just(section)
                .subscribeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.workScheduler())
                .map(new FavorMediaMapper(this))
                .observeOn(com.lorrevia.cxiao.model.scheduler.RxSchedulers.uiScheduler())
                .subscribe(new BalanceRecordsConsumer(this, section));
    }

    /**
     * Static entry points into the fragment's list methods. They take the fragment as an argument
     * so other classes in this package can call them.
     */
    static void deliverRecords(PayBalanceInfoFragment fragment, ChapterSection section, List items) {
        fragment.showRecords(section, items);
    }

    static List collectRecordItems(PayBalanceInfoFragment fragment, ChapterSection section) {
        return fragment.buildRecordItems(section);
    }

    /**
     * Works out the load-more state. Example: after a refresh with getPosition 20 and hasMoreData
     * true, the refresh finishes, load-more is enabled with a preload of 1, and loadMore starts at
     * once if canLoadMore allows it. A getPosition of 5 ends load-more. A getPosition of 0 turns
     * load-more off and leaves only refresh.
     */
    void showRecords(ChapterSection section, List<Object> items) {
        boolean needToLoadMore = false;
        boolean enableLoadMore = false;
        // Read before the branches below, because the short-page branch forces it to false.
        boolean hasMore = swipeRefresher.hasMoreData();
        recyclerView.setMultiTypeData(items, recordAdapter, spanSizes);
        // Only a first-page load reaches this branch, so only a first-page load can trigger the
        // preload set further down.
        if (swipeRefresher.isRefreshing()) {
            swipeRefresher.finishRefresh();
            enableLoadMore = true;
        } else if (section.getTotal() >= 20) {
            if (swipeRefresher.isLoadMoreEnabled() && swipeRefresher.isLoadingMore()) {
                swipeRefresher.finishLoadMore();
            }
            enableLoadMore = false;
        } else {
            swipeRefresher.loadMoreEnd();
            hasMore = false;
            enableLoadMore = false;
        }

        if (section.getPosition() > 0) {
            if (!swipeRefresher.isLoadMoreEnabled()) {
                swipeRefresher.setLoadMoreEnabled(true);
            }
            if (section.getPosition() < 20) {
                swipeRefresher.loadMoreEnd();
                needToLoadMore = false;
            } else {
                needToLoadMore = hasMore;
                if (enableLoadMore) {
                    swipeRefresher.setPreLoadNumber(1);
                }
            }
        } else {
            swipeRefresher.setLoadMoreEnabled(false);
            swipeRefresher.setRefreshEnabled(true);
        }

        if (needToLoadMore && swipeRefresher.isLoadMoreEnabled() && swipeRefresher.canLoadMore()) {
            swipeRefresher.loadMore();
        }
        // Stored only after a successful display, so handleError can put the month label back to
        // the last month that loaded.
        dateFilter = dateText.getText().toString();
    }

    // Flattens the grouped records into date headers followed by their records.
    private List<Object> buildRecordItems(ChapterSection section) {
        List<Object> items = new ArrayList<>();
        Map<String, List<ChapterSection.GroupEntry>> entries = section.getGroups();
        // Headers follow the map's key iteration order, and each date's entries come right after
        // its header. Example: {d1:[a,b], d2:[c]} gives [header d1, a, b, header d2, c].
        for (String date : entries.keySet()) {
            DateHeaderItem header = new DateHeaderItem();
            header.setDate(date);
            items.add(header);
            for (ChapterSection.GroupEntry entry : entries.get(date)) {
                // Each entry is copied into a RecordItem so the adapter can tell record rows from
                // headers by class.
                RecordItem recordItem = new RecordItem();
                recordItem.setLabel(entry.getLabel());
                recordItem.setType(entry.getType());
                recordItem.setCode(entry.getCode());
                recordItem.setValue(entry.getValue());

                items.add(recordItem);
            }
        }
        return items;
    }

    private static class BalanceAdapter extends ClickableTypeDelegate<Object> {

        BalanceAdapter() {
            registerItemType(1, R.layout.item_trade_title);
            registerItemType(2, R.layout.item_trade_record);
        }

        @Override
        protected int getItemType(Object data) {
            if (data instanceof DateHeaderItem) {
                return 1;
            } else if (data instanceof RecordItem) {
                return 2;
            } else {
                // 0 has no registered layout. It is returned for any object other than the two
                // item classes.
                return 0;
            }
        }
    }

    /**
     * A single instance serves both first-page and append requests, so every response goes through
     * bindBalance.
     */
    private class BalanceObserver extends ResponseObserver<ChapterSection> {

        @Override
        public void onSuccess(ChapterSection section) {
            bindBalance(section);
        }

        @Override
        public void handleError(Resource<ChapterSection> response) {
            super.handleError(response);
            // Stops whichever indicator is active. A failed refresh simply ends, while a failed
            // append is marked as failed.
            if (swipeRefresher.isRefreshing()) {
                swipeRefresher.finishRefresh();
            } else if (swipeRefresher.isLoadMoreEnabled() && swipeRefresher.isLoadingMore()) {
                swipeRefresher.loadMoreFail();
            }
            // After a failed load for a newly picked month, the label returns to the month the
            // list still shows.
            if (!StringUtils.isBlank(dateFilter)) {
                dateText.setText(dateFilter);
            }
        }
    }

    private void openPersonDetail() {
        Intent intent = RouteActivity.newIntent(getContext(), PayRechargeFragment.class);
        intent.putExtra("EXTRA_PERSON_USER_UNIUE_ID", personUniqueId);
        // The result comes back through onActivityResult under 769, and it may ask for a reload.
        startActivityForResult(intent, 769);
    }

    private void showDatePicker() {
        // Built once and reused. The day column is hidden and the range runs from one year ago to
        // now.
        if (dateSheet == null) {
            dateSheet = new DateRangeSheet(getContext());

            DateRangePicker picker = dateSheet.getPicker();
            picker.setDayVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            Date to = calendar.getTime();

            // Example: opened in March of year Y, the earliest selectable month is March of Y-1.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            picker.setDateRange(calendar.getTime(), to);

            picker.setCallback(this);
        }
        // Null on the first open.
        dateSheet.getPicker().setSelectedDate(selectedDate);
        dateSheet.show();
    }

    @Override
    public void onConfirm(BasePicker picker) {
        dateSheet.dismiss();

        if (picker instanceof DateRangePicker) {
            DateRangePicker rangePicker = (DateRangePicker) picker;
            // The chosen month is written to dateText, which the next request reads. dateFilter
            // changes only once that month loads.
            selectedDate = rangePicker.getSelectedTime();
            String date = DisplayFormatter.formatYearMonth(selectedDate);
            dateText.setText(date);
            swipeRefresher.autoRefresh();
            loadRecordsForPerson();
        }
    }

    @Override
    public void onCancel(BasePicker picker) {
        dateSheet.dismiss();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_pay_balance_info;
    }

    /**
     * Item for list view type 1, holding one date key from the section's groups.
     */
    public static class DateHeaderItem {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Item for list view type 2. It adds nothing to GroupEntry and exists so the adapter can match
     * on it.
     */
    public static class RecordItem extends ChapterSection.GroupEntry {

    }
}
