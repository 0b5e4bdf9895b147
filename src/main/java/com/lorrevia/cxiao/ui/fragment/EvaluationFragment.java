/*
 * Shows class evaluations as a two-level list of category headers and evaluation rows, sorted by
 * class or by item, for one school and date. onActivityCreated sets up the title bar, divider
 * decoration and view-type delegate, then calls loadEvaluations. That asks RecordViewModel for the
 * list, and EvaluationObserver passes the result on to showEvaluations. showEvaluations picks
 * dividers, builds or refreshes the adapter and shows the empty view. The orderBy field is shared
 * by the query, the adapter's layout rules and the route taken when a row is tapped. Returning
 * from a detail screen with RESULT_OK reloads the list.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.ui.viewmodel.RecordViewModel;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cecf")
public class EvaluationFragment extends RecyclerFragment2 implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    String title;
    String schoolId;
    String date;
    /**
     * In card mode the title bar shows title over date; otherwise a fixed create label over title.
     * It also adds a "1" argument to the query.
     */
    boolean cardMode;

    /**
     * Created in onActivityCreated before the first load, because showEvaluations changes its
     * divider on every result.
     */
    private ItemTypeSpacingDecoration stickyDecoration;
    private EvaluationMultiTypeDelegate typeDelegate;
    private EvaluationAdapter evaluationAdapter;
    /**
     * Either "class" or "item"; it starts as "class", which is why the right button first offers
     * the project ordering.
     */
    private String orderBy = "class";

    /**
     * Number of levels from the last result; when it is 1 under "item" ordering, rows lose their
     * 56-pixel indent and get the narrow divider.
     */
    private int categoryCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setBackEnabled(true)
                .setTitle(cardMode ? title : getString(R.string.class_evaluation_create))
                .setSubtitle(cardMode ? date : title)
                .setSubtitleVisible(true)
                .setRightButton(getString(R.string.class_evaluation_orderby_project), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(true);

        stickyDecoration = UiUtils.addDividerDecoration(
                recyclerView, R.drawable.list_item_divider_56);
        ArrayList<Integer> typeList = new ArrayList<>(1);
        typeList.add(2);
        // Dividers are drawn only under evaluation rows (type 2), never under category headers.
        stickyDecoration.setAllowedViewTypes(typeList);
        stickyDecoration.setTitleViewId(R.id.evaluation_title);

        this.typeDelegate = new EvaluationMultiTypeDelegate();
        // Type 1 is a category header and type 2 an evaluation row, matching what
        // EvaluationMultiTypeDelegate returns.
        typeDelegate.registerItemType(1,
                R.layout.evaluation_first_category_layout);
        typeDelegate.registerItemType(2,
                R.layout.evaluation_count_item);

        loadEvaluations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code used in onItemChildClick, so a detail screen that ends with
        // RESULT_OK triggers a fresh query.
        if (1010 == requestCode
                && Activity.RESULT_OK == resultCode) {
            loadEvaluations();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_btn) {
            // The button text shows the ordering the next click will switch to, so it is compared
            // with the "by class" label to decide the new mode.
            final String oldTitle = ((TextView) v).getText().toString().trim();
            final String orderByClass = getString(R.string.class_evaluation_orderby_class);
            // Button reads "by class": switch to class ordering and relabel the button to offer
            // project ordering. Otherwise switch to "item" and offer class ordering.
            if (orderByClass.equals(oldTitle)) {
                orderBy = "class";
                getTitleBar().setRightButton(getString(
                        R.string.class_evaluation_orderby_project), this);
                loadEvaluations();
            } else {
                orderBy = "item";
                getTitleBar().setRightButton(orderByClass, this);
                loadEvaluations();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final AEvaluation evaluation = (AEvaluation) adapter.getItem(position);
        Intent intent;
        // Class ordering opens ClassEvaluationDetailFragment and item ordering opens
        // ClassEvaluationFragment, and both get the same extras.
        if ("class".equals(orderBy)) {
            intent = RouteActivity.newIntent(getActivity(),
                    ClassEvaluationDetailFragment.class);
        } else {
            intent = RouteActivity.newIntent(getActivity(),
                    ClassEvaluationFragment.class);
        }
        // The extra holds the negation of cardMode, not the flag itself.
        intent.putExtra("aevaluation_card", !cardMode);
        intent.putExtra("aevaluation_date", date);
        intent.putExtra("aevaluation_school_id", schoolId);
        // The evaluation object is passed through IntentExtras rather than a plain putExtra.
        IntentExtras.putExtra(intent, "aevaluation_item", evaluation);
        startActivityForResult(intent, 1010);
    }

    protected void loadEvaluations() {
        final RecordViewModel model = getViewModel(RecordViewModel.class);
        // A blank schoolId becomes null; any other value goes through Long.valueOf, which throws
        // NumberFormatException if it is not numeric.
        Long finalSchoolId = !StringUtils.isBlank(schoolId)
                ? Long.valueOf(schoolId) : null;
        final LiveData liveData
                = model.queryRecordList(
                orderBy, finalSchoolId, date, cardMode ? "1" : null).getLiveData();

        // Each load observes a new LiveData with a new observer, which passes the result on to
        // showEvaluations.
        liveData.observe(this, new EvaluationObserver(this));
    }

    protected void showEvaluations(PagedResult result) {
        // A null result leaves the list, dividers and categoryCount as they were.
        if (null == result) return;

        this.categoryCount = result.getLevel();
        // Example: level 1 under "item" gives the 20 divider; level 2 under "item", or any level
        // under "class", gives the 56 divider.
        if (categoryCount == 1 && "item".equals(orderBy)) {
            stickyDecoration.setDivider(getResources().getDrawable(
                    R.drawable.list_item_divider_20));
        } else {
            stickyDecoration.setDivider(getResources().getDrawable(
                    R.drawable.list_item_divider_56));
        }

        // The adapter is created once on the first result, and later results replace its data. The
        // delegate is set again each time.
        if (null == evaluationAdapter) {
            evaluationAdapter = new EvaluationAdapter(result.getData());
            evaluationAdapter.setMultiTypeDelegate(typeDelegate);
            recyclerView.setAdapter(evaluationAdapter);
            evaluationAdapter.setOnItemChildClickListener(this);
        } else {
            evaluationAdapter.setMultiTypeDelegate(typeDelegate);
            evaluationAdapter.setNewData(result.getData());
        }

        // The empty view is shown after the data is set, so an empty result still clears the old
        // rows.
        if (null == result.getData() || result.getData().isEmpty()) {
            recyclerView.showEmptyView();
        }
    }


    class EvaluationAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        public EvaluationAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public void onBindViewHolder(CXBaseViewHolder helper, int positions) {
            super.onBindViewHolder(helper, positions);
            // Only evaluation rows get per-position layout changes; headers keep the zero padding
            // set when they are created.
            if (2 == helper.getItemViewType()) {
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                // Under "item" ordering the first row gets a top margin of dimen_20, and every
                // other row has its margin reset to 0, since views are reused.
                if ("item".equals(orderBy) && positions == 0) {
                    lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
                } else {
                    lp.topMargin = 0;
                }

                final View itemView = helper.itemView;
                if (categoryCount == 1 && "item".equals(orderBy)) {
                    // Left padding is copied from the right padding, so the row has no category
                    // indent. Otherwise the left padding is dimen_56.
                    itemView.setPadding(itemView.getPaddingRight(), 0, itemView.getPaddingRight(), 0);
                } else {
                    itemView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dimen_56),
                            0, itemView.getPaddingRight(), 0);
                }
            }
        }

        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CXBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            if (1 == viewType) {
                // Header views have all padding removed once, when they are created.
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            return holder;
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Object evaluation) {
            final int itemViewType = helper.getItemViewType();
            if (1 == itemViewType) {
                // Type 1 items are cast to NamedValue, the header class that getItemType maps to
                // 1.
                helper.setText(R.id.first_category, ((NamedValue) evaluation).getName());

            } else if (2 == itemViewType) {
                AEvaluation ev = (AEvaluation) evaluation;
                PrefItemView item = (PrefItemView) helper.itemView;
                item.setKeyText(ev.getName())
                        .setArrowVisible(true)
                        .setValueText(StringUtils.isBlank(ev.getRemark()) ? "" :
                                highlightRemark(ev.getRemark()));
                // Registers the row's pref_item view for child clicks, which reach
                // onItemChildClick with the row position.
                helper.addOnClickListener(R.id.pref_item);
            }
        }

        private SpannableString highlightRemark(String remark) {
            SpannableString str = new SpannableString(remark);
            // 0xff999999 is an opaque grey in ARGB, applied over the whole remark.
            str.setSpan(new ForegroundColorSpan(0xff999999),
                    0, remark.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return str;
        }
    }


    class EvaluationMultiTypeDelegate extends ClickableTypeDelegate {
        @Override
        protected int getItemType(Object item) {
            // AEvaluation objects are rows (2) and every other object is a header (1).
            if (item instanceof AEvaluation) {
                return 2;
            }
            return 1;
        }
    }
}
