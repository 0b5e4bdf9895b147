/*
 * Searches nearby places by keyword and returns the one the user taps. Typing goes through
 * KeywordWatcher, which waits 400 ms after the last change before calling searchTeachers. That
 * method asks FeedViewModel3 for results around the location from the CITY_CODE argument, within
 * the RANGE distance, and TeacherSearchObserver writes them into the adapter. Only one search
 * LiveData is observed at a time: detachSearch drops the previous one before each new search and
 * on each keystroke, so an earlier response cannot overwrite newer results.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.lorrevia.cxiao.feed.PoiLocation;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel3;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "tasf")
public class TeacherSearchFragment extends BaseFragment
        implements View.OnClickListener, CXRecyclerView.ItemClickListener {

    EditText keywordInput;
    SearchBarLayout searchBar;
    CXRecyclerView resultList;

    /**
     * Built from the CITY_CODE parcelable. Each search reads its city code and coordinates from
     * here.
     */
    private PoiLocation cityInfo;
    private String range;
    TeacherSearchAdapter adapter;
    private LiveData<?> searchData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setRightButton(getString(R.string.cancel), this);
        // The CITY_CODE argument is expected to hold an AMapLocation, which is wrapped in a
        // PoiLocation.
        cityInfo = new PoiLocation((AMapLocation) (getArguments().getParcelable("CITY_CODE")));
        // RANGE is kept as text and parsed again at each search.
        range = getArguments().getString("RANGE");

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAddPaddingTop(false);
        resultList.setAddPaddingBottom(false);
        adapter = new TeacherSearchAdapter(R.layout.commont_select_checkbox_item);
        resultList.setOnItemClickListener(this);
        resultList.setAdapter(adapter);
        resultList.showEmptyView();

        UiUtils.addDividerDecoration(resultList, R.drawable.list_item_divider_20);

        keywordInput.addTextChangedListener(new KeywordWatcher());
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_bar_right_btn == v.getId()) {
            finishActivity();
        }
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        // Items are PoiLocation results, and the tapped one is returned under request_extra_data.
        PoiLocation data = (PoiLocation) recyclerView.getItemAt(position);
        Intent intent = new Intent();
        IntentExtras.putExtra(intent, "request_extra_data", data);
        finishWithResult(intent);
    }

    private void searchTeachers(AMapLocation location, String keyword) {
        FeedViewModel3 viewModel = getViewModel(FeedViewModel3.class);
        int distance;
        // A blank or non-numeric RANGE falls back to 300, so "abc" searches 300 while "500"
        // searches 500.
        if (StringUtils.isBlank(range) || !DisplayFormatter.isNumeric(range)) {
            distance = 300;
        } else {
            distance = Integer.valueOf(range);
        }
        // The earlier search is detached before the new LiveData is tracked and observed, so only
        // the newest request updates the list.
        detachSearch();
        track(viewModel.loadNearbyFeeds(keyword, location.getCityCode(), location.getLatitude(),
                location.getLongitude(), distance).getLiveData()).observe(this,
                new TeacherSearchObserver(this));
    }

    /**
     * Remembers the observed LiveData so detachSearch can later remove this fragment's observers
     * from it, and returns it unchanged for chaining.
     */
    private <T> LiveData<T> track(LiveData<T> data) {
        searchData = data;
        return data;
    }

    private void detachSearch() {
        if (searchData != null) {
            searchData.removeObservers(this);
            searchData = null;
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_teacher_attendance_searcher;
    }

    // Delays the search until typing pauses
    class KeywordWatcher implements TextWatcher, Handler.Callback {
        /**
         * The handler binds to the looper of the thread that builds the watcher, the main thread
         * in onActivityCreated, so searches start on the main thread.
         */
        private Handler handler = new Handler(this);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, deletions included, restarts the delay.
            scheduleSearch(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        private void scheduleSearch(String keyword) {
            // Dropping the pending message and detaching the current search lets each keystroke
            // cancel both a scheduled search and one already running.
            handler.removeMessages(1);
            detachSearch();
            // A blank keyword clears the results at once and schedules nothing.
            if (StringUtils.isBlank(keyword)) {
                adapter.setNewData(null);
                return;
            }
            // The keyword travels in the message. Typing a, ab and abc within 400 ms of each other
            // runs one search, for abc.
            Message msg = handler.obtainMessage(1, keyword);
            handler.sendMessageDelayed(msg, 400);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what equal to 1 start a search, and every message is reported as
            // handled.
            if (1 == msg.what) {
                searchTeachers(cityInfo.getLocation(), (String) msg.obj);
            }
            return true;
        }
    }

    class TeacherSearchAdapter extends CXBaseQuickAdapter<PoiLocation, CXBaseViewHolder> {
        public TeacherSearchAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, PoiLocation item) {
            TextView nameView = helper.getView(R.id.name);
            TextView infoView = helper.getView(R.id.content);

            nameView.setText(item.getTitle());
            infoView.setText(item.getContent());
        }

        @Override
        protected CXBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            CXBaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            // Each created holder hides the layout's check icon, so rows show only title and
            // content.
            holder.getView(R.id.img_check_icon).setVisibility(View.GONE);
            return holder;
        }
    }
}
