/*
 * Shows a class evaluation list whose score entry widget depends on a mode code carried by the
 * loaded data, and submits every score change to the server. bindEvaluationData reads the star
 * count, mode code and evaluation key from a PagedResult, builds the adapter and, for modes 3003
 * and 3004, reads the score bounds the count picker uses later. Tapping a pref_item opens that
 * picker preset to the row's recorded score. A picker result, a rating bar change or an appraising
 * selection each builds a fresh AppraiseGroup that submitScore sends through CourseViewModel2 with
 * the mode and key. bindEvaluationData has to run before any click, since uiMode, maxScore and
 * minScore are set there.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ApraisingView;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.CourseViewModel2;
import com.lorrevia.cxiao.util.DisplayFormatter;

import java.util.List;

public class ClassEvaluationFragment extends ClassEvaluationBaseFragment {

    ClassEvaluationAdapter adapter;
    /**
     * Taken from the page description in bindEvaluationData and sent as the type with every
     * submission.
     */
    private String evaluationKey;
    /**
     * Both bounds stay 0 unless mode 3003 or 3004 supplies them; minScore is held as a negative
     * number.
     */
    private int maxScore;
    private int minScore;

    /**
     * Builds a white filler view at least dimen_40 tall, used as the list header in modes 3001 and
     * 3002.
     */
    private View createSpacerView() {
        View ret = new View(getContext());
        ret.setBackgroundColor(Color.WHITE);
        int height = getResources().getDimensionPixelOffset(R.dimen.dimen_40);
        ret.setMinimumHeight(height);
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAddPaddingTop(true);
        recyclerView.setAddPaddingBottom(true);

        // The observer is bound to this fragment's lifecycle, so it stops receiving results once
        // the fragment is destroyed.
        runVisibleCallbacks()
                .getLiveData()
                .observe(this, new VoteResultObserver(this));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.pref_item == view.getId()) {
            // The row's data is cast straight to AEvaluation, so only rows backed by AEvaluation
            // may expose a pref_item.
            AEvaluation aEvaluation = (AEvaluation) adapter.getItem(position);

            // 设置初始选中显示位置
            float inputScore = 0;

            if (DisplayFormatter.isNumeric(aEvaluation.getRecordScore())) {
                // A numeric record score such as "4.5" presets the picker to 4.5, while a blank or
                // non-numeric one leaves it at 0.
                inputScore = Float.valueOf(aEvaluation.getRecordScore());
            }
            getCountPicker().setSelecteValue(inputScore);
            getCountPicker().setBindView(view);
            // Tagging the clicked view with its row data lets the picker callback find which
            // evaluation the chosen score belongs to.
            view.setTag(aEvaluation);

            // 显示分数选择区域
            if ("3004".equals(uiMode)) {
                // Only mode 3004 allows scores below zero: with max 10 and min "5" the range is 10
                // down to -5, while every other mode starts the range at 0.
                getCountPicker().setRange(maxScore, minScore);
                getCountPicker().setSelecteValue(inputScore);
            } else {
                getCountPicker().setRange(maxScore, 0);
            }

            getCountPicker().show();
            // Adapter positions leave out header views but the layout manager counts them, so the
            // header count is added; with the spacer header, position 2 scrolls to 3.
            int whichItem = position + adapter.getHeaderLayoutCount();
            recyclerView.getLayoutManager().scrollToPosition(whichItem);
        }
    }

    void bindEvaluationData(PagedResult evaluation) {
        if (evaluation == null) {
            return;
        }
        // Falls back to 5 stars when the cover text is not a number.
        starCount = DisplayFormatter.isNumeric(evaluation.getCover()) ? Float.valueOf(evaluation.getCover()) : 5.0f;
        uiMode = evaluation.getTitle();
        evaluationKey = evaluation.getDescription();

        adapter = new ClassEvaluationAdapter(evaluation.getData());
        adapter.setMultiTypeDelegate(itemAdapter);
        adapter.setRatingListener(this);
        adapter.setAppraisingListener(this);
        adapter.setOnItemChildClickListener(this);
        applyInnerDivider();

        if ("3003".equals(uiMode)
                || "3004".equals(uiMode)) {
            applyInnerDivider();
        }

        if ("3004".equals(uiMode)) {
            for (AppraiseItem.ItemScore score : evaluation.getItems()) {
                if (DisplayFormatter.isNumeric(score.getScore())) {
                    // Only items keyed "max" or "min" with numeric scores count; a "min" of "10"
                    // is stored as -10 so it can be passed as the picker's lower bound.
                    if ("max".equals(score.getKey())) {
                        maxScore = Integer.valueOf(score.getScore());
                    } else if ("min".equals(score.getKey())) {
                        minScore = -Integer.valueOf(score.getScore());
                    }
                }
            }
        } else if ("3003".equals(uiMode)) {
            // Mode 3003 takes its maximum from the first item only, and keeps the previous maximum
            // when that score is missing or not numeric.
            if (evaluation.getItems() != null && !evaluation.getItems().isEmpty()) {
                if (DisplayFormatter.isNumeric(evaluation.getItems().get(0).getScore())) {
                    maxScore = Integer.valueOf(evaluation.getItems().get(0).getScore());
                }
            }
        } else if ("3001".equals(uiMode) || "3002".equals(uiMode)) {
            adapter.setHeaderView(createSpacerView());
        }

        // The adapter is attached only after its header and listeners are set up.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onScoreChanged(AEvaluation aEvaluation, View view, float score) {
        // Every submission builds a fresh group. Only the group number, the existing uuid and the
        // changed field are carried over from the original.
        AppraiseGroup originGroup = aEvaluation.getEvaluationGroupData();
        AppraiseGroup appraiseGroup = createEvaluationGroupData();
        appraiseGroup.setGroupNo(originGroup.getGroupNo());
        //如果是编辑记录则加入uuid
        if (originGroup.getAppraiseRecord() != null) {
            appraiseGroup.getAppraiseRecord().setUuid(originGroup.getAppraiseRecord().getUuid());
        }
        // The float score is stored as text, so 3 becomes "3.0".
        appraiseGroup.getAppraiseRecord().setScore(String.valueOf(score));

        submitScore(aEvaluation, view, appraiseGroup);
    }

    @Override
    public void onSelectionChanged(ApraisingView appraisingView, Object item, boolean fromLayout) {
        // The appraising view must carry its row's AEvaluation as a tag; with no tag the change is
        // dropped and nothing is sent.
        AEvaluation aEvaluation = (AEvaluation) appraisingView.getTag();
        if (aEvaluation != null) {
            AppraiseGroup originGroup = aEvaluation.getEvaluationGroupData();
            AppraiseGroup appraiseGroup = createEvaluationGroupData();
            appraiseGroup.setGroupNo(originGroup.getGroupNo());
            // The selected item is cast to String and recorded as the excellent type, so the
            // option items must be strings.
            appraiseGroup.getAppraiseRecord().setExcellentType((String) item);
            //如果是编辑记录则加入uuid
            if (originGroup.getAppraiseRecord() != null) {
                appraiseGroup.getAppraiseRecord().setUuid(originGroup.getAppraiseRecord().getUuid());
            }
            submitScore(aEvaluation, appraisingView, appraiseGroup);
        }
    }

    @Override
    public void onRatingChanged(CXRatingBar ratingBar, float rating) {
        AEvaluation aEvaluation = (AEvaluation) ratingBar.getTag();
        if (aEvaluation != null) {
            AppraiseGroup originGroup = aEvaluation.getEvaluationGroupData();
            AppraiseGroup appraiseGroup = createEvaluationGroupData();
            // The rating is stored as text in the star number field, so a rating of 4 is sent as
            // "4.0".
            appraiseGroup.getAppraiseRecord().setStarNum(String.valueOf(rating));
            appraiseGroup.setGroupNo(originGroup.getGroupNo());
            //如果是编辑记录则加入uuid
            if (originGroup.getAppraiseRecord() != null) {
                appraiseGroup.getAppraiseRecord().setUuid(originGroup.getAppraiseRecord().getUuid());
            }
            submitScore(aEvaluation, ratingBar, appraiseGroup);
        }
    }

    /**
     * Creates an empty group with an empty record attached, so callers can set record fields
     * without checking for null.
     */
    private AppraiseGroup createEvaluationGroupData() {
        AppraiseGroup ret = new AppraiseGroup();
        ret.setAppraiseRecord(new AppraiseItem.AppraiseRecord());
        return ret;
    }

    private void submitScore(AEvaluation aEvaluation, View view, AppraiseGroup appraiseGroup) {
        // Set before the request is sent, so an exit confirmation follows once any score has been
        // submitted.
        exitConfirm = true;
        String modeType = uiMode;
        String type = evaluationKey;
        getViewModel(CourseViewModel2.class)
                .queryRecordsByMember(modeType, type, appraiseGroup)
                .getLiveData()
                .observe(this, new EvaluationCallback(this, aEvaluation, view));
    }

    /**
     * Adapter that adds extra side padding to rows of view type 2.
     */
    class ClassEvaluationAdapter extends ClassEvaluationBaseFragment.ClassEvaluationBaseAdatper {

        public ClassEvaluationAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CXBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

            if (2 == viewType) {
                int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
                // Gives the pref_item dimen_20 of left and right padding and takes its top and
                // bottom padding from the row's root view.
                holder.itemView.findViewById(R.id.pref_item).setPadding(
                        padding, holder.itemView.getPaddingTop(), padding, holder.itemView.getPaddingBottom());
            }

            return holder;
        }
    }
}
