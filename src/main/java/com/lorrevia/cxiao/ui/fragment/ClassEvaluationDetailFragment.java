/*
 * Builds and runs a class evaluation form. bindEvaluation turns a PagedResult into a list with a
 * total-score header, an optional spacer and a remarks footer, and stores the mode code, grade id,
 * level and star count that later handlers read. Tapping a score row opens a count picker whose
 * range depends on the mode code. Score, star-rating and selection changes each build an
 * AppraiseItem carrying one changed field and send it through submitEvaluation to the view model.
 * The remarks footer opens one of two remark screens, chosen by isCreate.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ApraisingView;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.CourseViewModel2;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;
import java.util.List;

public class ClassEvaluationDetailFragment extends ClassEvaluationBaseFragment implements
        View.OnClickListener {
    /**
     * Level taken from the PagedResult. A value of 1 adds either the spacer header or the inner
     * divider, an equal bottom margin on the total-score view and horizontal padding on type-2
     * rows.
     */
    private int type;
    /**
     * Created fresh on each bindEvaluation call, where its headers, footer and listeners are added
     * before it is attached.
     */
    EvaluationAdapter adapter;

    /**
     * Footer row that opens remarks. Its margins and fixed height come from dimension resources,
     * and its clicks go to this fragment's onClick.
     */
    private View createRemarksItem() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) getResources().getDimension(R.dimen.dimen_20);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_20);
        lp.height = (int) getResources().getDimension(R.dimen.pref_item_min_height);

        PrefItemView itemView = (PrefItemView) LayoutInflater.from(getContext()).inflate(R.layout.pref_key_value_arrow_item, null);
        itemView.setKeyText(getString(R.string.class_evaluation_remarks))
                .setArrowVisible(true)
                .setItemClickListener(this);

        itemView.setLayoutParams(lp);
        return itemView;
    }

    /**
     * Plain white header whose minimum height is dimen_40 in pixels. bindEvaluation adds it only
     * for level 1 outside modes 3003 and 3004.
     */
    private View createSpacerView() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.WHITE);
        view.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_40));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observation is bound to this fragment's lifecycle, so ProxyObserver stops receiving
        // once the fragment is destroyed.
        runVisibleCallbacks().getLiveData().observe(this, new ProxyObserver(this));
    }


    @Override
    public void onClick(View v) {
        // With isCreate, the remarks screen opens with the grade and class ids. Otherwise category
        // must parse as a date, which is reformatted as GMT for the remark list; an unparseable
        // category makes the tap do nothing.
        if (isCreate) {
            Intent intent = RouteActivity.createIntent(
                    getContext(), ClassRemarksFragment.class);
            intent.putExtra("group_no", gradeId);
            intent.putExtra("school_id", classId);
            startActivity(intent);
        } else {
            Date date = DisplayFormatter.parseDate(category);
            if (date != null) {
                startActivity(RemarkListFragment.newIntent(
                        getActivity(), gradeId, DisplayFormatter.formatGmt(date)));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.pref_item == view.getId()) {
            // The row's record score seeds the picker, or 0 when it is not numeric. The row view
            // is bound to the picker and tagged with its item so the picked value can be matched
            // back to it.
            AEvaluation s = (AEvaluation) adapter.getItem(position);

            getCountPicker().setSelecteValue(DisplayFormatter.isNumeric(s.getRecordScore()) ?
                    Float.valueOf(s.getRecordScore()) : 0);
            getCountPicker().setBindView(view);
            view.setTag(s);

            // Mode 3003 uses the first item score as the upper bound and 0 as the lower bound,
            // with 10 when that score is not numeric. With no item scores, the picker keeps
            // whatever range it already had.
            if ("3003".equals(uiMode)) {
                if (s.getItemScore() != null && !s.getItemScore().isEmpty()) {
                    getCountPicker().setRange(DisplayFormatter.isNumeric(s.getItemScore().get(0).getScore()) ?
                            Integer.valueOf(s.getItemScore().get(0).getScore()) : 10, 0);
                }
            } else if ("3004".equals(uiMode)) {
                // Code 3004 takes its bounds from the scores keyed "max" and "min". The min score
                // is negated, so max "5" and min "3" give a range from 5 down to -3.
                String maxScore = "";
                String minSocre = "";
                if (s.getItemScore() != null)
                for (AppraiseItem.ItemScore item : s.getItemScore()) {
                    if ("max".equals(item.getKey())) {
                        maxScore = item.getScore();
                    } else if ("min".equals(item.getKey())) {
                        minSocre = "-" + item.getScore();
                    }
                }
                // A blank or non-numeric bound returns before show, so the picker does not open
                // for that row.
                if (StringUtils.isBlank(maxScore) || StringUtils.isBlank(minSocre)) {
                    return;
                } else {
                    if (DisplayFormatter.isNumeric(maxScore) && DisplayFormatter.isNumeric(minSocre)) {
                        getCountPicker().setRange(Integer.valueOf(maxScore), Integer.valueOf(minSocre));
                    } else {
                        return;
                    }
                }
            }

            getCountPicker().show();
            // The adapter position excludes headers, so the header count is added. With the
            // total-score header and the spacer, row 0 scrolls to position 2.
            int pos = position + adapter.getHeaderLayoutCount();
            // move the list to the clicked item
            recyclerView.getLayoutManager().scrollToPosition(pos);
        }
    }

    /**
     * Returns a bean whose record is already set, so callers can write fields into
     * getAppraiseRecord() without a null check.
     */
    protected AppraiseItem createEvaluationBean() {
        AppraiseItem bean = new AppraiseItem();
        bean.setAppraiseRecord(new AppraiseItem.AppraiseRecord());
        return bean;
    }

    /**
     * A null result leaves all state and the current adapter unchanged. The title becomes uiMode,
     * the subtitle gradeId, the level type and the cover starCount, which falls back to 5 when the
     * cover is not numeric. The next-page value is shown as the total score.
     */
    void bindEvaluation(PagedResult evaluation) {
        if (evaluation == null) {
            return;
        }
        this.uiMode = evaluation.getTitle();
        this.gradeId = evaluation.getSubtitle();
        this.type = evaluation.getLevel();
        this.starCount = DisplayFormatter.isNumeric(evaluation.getCover()) ?
                Float.valueOf(evaluation.getCover()) : 5;

        adapter = new EvaluationAdapter(evaluation.getData());
        adapter.setMultiTypeDelegate(this.itemAdapter);
        adapter.addHeaderView(createTotalScoreView(evaluation.getNextPage(),evaluation.getLevel()));

        // Level 1 gets either a spacer header or, in modes 3003 and 3004, an inner divider, since
        // the two conditions exclude each other.
        if (1 == this.type && !"3003".equals(uiMode) && !"3004".equals(uiMode)) {
            adapter.addHeaderView(createSpacerView());
        }
        if (1 == this.type && ("3003".equals(uiMode) || "3004".equals(uiMode))) {
            applyInnerDivider();
        }

        // Listeners are set before the adapter is attached, so every row it creates reports child
        // clicks, ratings and selections to this fragment.
        adapter.addFooterView(createRemarksItem());
        adapter.setOnItemChildClickListener(this);
        adapter.setRatingListener(this);
        adapter.setAppraisingListener(this);
        this.recyclerView.setAddPaddingTop(false);
        this.recyclerView.setAddPaddingBottom(false);

        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The evaluation argument is the score text to format. Type 1 gives equal top and bottom
     * margins; other types get only the top margin.
     */
    private View createTotalScoreView(String evaluation,int type) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT,
                 LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        if (1 == type) {
            lp.bottomMargin = lp.topMargin;
        }

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.evaluation_total_item, null,false);
        TextView totalScore = (TextView) view.findViewById(R.id.txt_total_score);
        totalScore.setText(formatScore(evaluation));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Sends only the new score as text, so 3 becomes "3.0" through String.valueOf. The item's
     * unique id and its existing record uuid, when present, go with it.
     */
    @Override
    protected void onScoreChanged(AEvaluation evaluation, View view, float value) {
        AppraiseItem item = evaluation.getChildItem();
        AppraiseItem appraiseItem = createEvaluationBean();
        appraiseItem.getAppraiseRecord().setScore(String.valueOf(value));
        if (item.getAppraiseRecord() != null)
            appraiseItem.getAppraiseRecord().setUuid(item.getAppraiseRecord().getUuid());
        appraiseItem.setUniqueId(item.getUniqueId());
        submitEvaluation(evaluation, view, appraiseItem);
    }

    @Override
    public void onRatingChanged(CXRatingBar view, float value) {
        // The rating bar carries its AEvaluation as its tag, and an untagged bar is ignored. The
        // star count is sent alone as starNum text.
        AEvaluation evaluation = (AEvaluation) view.getTag();
        if (evaluation != null) {
            AppraiseItem item = evaluation.getChildItem();
            AppraiseItem appraiseItem = createEvaluationBean();
            appraiseItem.getAppraiseRecord().setStarNum(String.valueOf(value));
            appraiseItem.setUniqueId(item.getUniqueId());

            if (item.getAppraiseRecord() != null)
                appraiseItem.getAppraiseRecord().setUuid(item.getAppraiseRecord().getUuid());

            submitEvaluation(evaluation, view, appraiseItem);
        }
    }

    @Override
    public void onSelectionChanged(ApraisingView view, Object value, boolean checked) {
        // Works like onRatingChanged but sends the selected value as the excellent type. The value
        // is cast to String, so the selection view must report String values.
        AEvaluation evaluation = (AEvaluation) view.getTag();
        if (evaluation != null) {
            AppraiseItem item = evaluation.getChildItem();
            AppraiseItem appraiseItem = createEvaluationBean();
            appraiseItem.getAppraiseRecord().setExcellentType((String) value);
            appraiseItem.setUniqueId(item.getUniqueId());
            if (item.getAppraiseRecord() != null)
                appraiseItem.getAppraiseRecord().setUuid(item.getAppraiseRecord().getUuid());
            submitEvaluation(evaluation, view, appraiseItem);
        }
    }

    private void submitEvaluation(AEvaluation evaluation, View view, AppraiseItem item) {
        // Sets exitConfirm, then submits with the mode code and grade id from the last
        // bindEvaluation. Each call registers its own EvaluationScoreObserver, bound to the
        // fragment lifecycle and holding the evaluation and view that triggered it.
        this.exitConfirm = true;
        getViewModel(CourseViewModel2.class)
                .queryRecordsByNode(uiMode, gradeId, item)
                .getLiveData().observe(this, new EvaluationScoreObserver(this, evaluation, view));
    }

    /**
     * Reads the fragment's current type at the moment each view holder is created.
     */
    class EvaluationAdapter extends ClassEvaluationBaseAdatper {
        public EvaluationAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CXBaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
            // View type 2 at level 1 gets dimen_20 horizontal padding on its pref_item row. A
            // layout without that id is left as it is.
            if (2 == viewType && 1 == type) {
                View itemView = vh.getView(R.id.pref_item);
                if (itemView != null) {
                    int p = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
                    itemView.setPadding(p, 0, p, 0);
                }
            }
            return vh;
        }
    }
}
