/*
 * Base screen for viewing or creating a class evaluation, built as a vertical list with a divider
 * decoration and four row view types, each with its own layout. isCreate switches between the two
 * modes: it changes the title, whether rating and appraising widgets respond to touch, and whether
 * count rows are clickable. uiMode decides which view type every evaluation row uses and which
 * mode the count picker shows. Subclasses supply evaluation, category, classId, uiMode and
 * starCount, and override the empty score and selection callbacks. The count picker is inflated
 * lazily from a stub the first time it is needed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ApraisingView;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.viewmodel.CourseViewModel2;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "cebf")
abstract public class ClassEvaluationBaseFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        CXRatingBar.OnRatingChangeListener,
        ApraisingView.SelectionListener,
        FlagProvider  {
    protected CXRecyclerView recyclerView;
    protected ItemTypeAdapter itemAdapter;

    /**
     * The evaluation being shown. Its name feeds the title or subtitle, and its group number and
     * unique id feed the record query.
     */
    protected AEvaluation evaluation;
    protected String category;
    protected String classId;
    protected ViewStub pickerStub;
    protected CountPicker countPicker;

    private ItemTypeSpacingDecoration itemDecoration;

    /**
     * True when creating an evaluation. False shows an existing one read-only and makes the record
     * query pass "1" as its last argument.
     */
    protected boolean isCreate;
    /**
     * Number of stars on each rating bar. onCreateViewHolder unboxes it for type 3 rows, so it
     * must be non-null before those rows are created.
     */
    protected Float starCount;
    /**
     * Code that selects the row type of evaluation items and the count picker's mode. Null or
     * unrecognised values fall back to type 1 rows and the picker's default mode.
     */
    protected String uiMode;
    protected String gradeId;
    /**
     * When true, a back press finishes the screen with a null result instead of using the default
     * back handling.
     */
    protected boolean exitConfirm = false;

    /**
     * Consumes back only when exitConfirm is set and the fragment is still attached. Returning
     * false leaves back to the default handling.
     */
    @Override
    public boolean onBackPressed() {
        if(exitConfirm &&getActivity() != null) {
            finishWithResult((Intent)null);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_class_evaluation;
    }

    /**
     * Hook for subclasses to react to a value picked for an item; the default does nothing.
     */
    protected void onScoreChanged(AEvaluation item, View picker, float value) {
    }

    /**
     * Returns "" for non-numeric input, so callers can still take its length. Numeric text is
     * parsed with Float.valueOf and passed to formatNumber.
     */
    protected String formatScore(String score) {
        if(!DisplayFormatter.isNumeric(score)) {
            return "";
        }
        return DisplayFormatter.formatNumber(Float.valueOf(score));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When creating, the title is a fixed label and the subtitle is the evaluation name.
        // Otherwise the title is the evaluation name and the subtitle is category. evaluation must
        // be non-null here.
        getTitleBar().setTitle(isCreate ? getString(R.string.class_evaluation_create) : evaluation.getName())
                .setSubtitle(isCreate ? evaluation.getName() : category)
                .setBackVisible(true)
                .setRightVisible(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.addOnScrollListener(new ClassEvaluationScrollListener(this));

        // Dividers are drawn only under type 2 count rows, and never beside the title or the
        // star/appraising container views.
        itemDecoration = UiUtils.addDividerDecoration(recyclerView,
                R.drawable.list_item_divider_56);
        ArrayList<Integer> vtypes = new ArrayList<>(1);
        vtypes.add(2);
        itemDecoration.setAllowedViewTypes(vtypes);
        itemDecoration.excludeView(R.id.evaluation_title);
        itemDecoration.excludeView(R.id.ll_star_apprainsing);

        // getItemType in ItemTypeAdapter picks among these types. Types 1 and 3 share one layout
        // and only differ in what onCreateViewHolder inflates into its stub.
        itemAdapter = new ItemTypeAdapter();
        itemAdapter.registerItemType(4, R.layout.evaluation_first_category_layout);
        itemAdapter.registerItemType(1, R.layout.evaluation_start_appraising_item);
        itemAdapter.registerItemType(3, R.layout.evaluation_start_appraising_item);
        itemAdapter.registerItemType(2, R.layout.evaluation_count_item);
    }

    /**
     * Starts the record query for this evaluation and class. classId must be a decimal long
     * string, or Long.valueOf throws NumberFormatException. The last argument is null when
     * creating and "1" otherwise.
     */
    protected ResourceViewModel<PagedResult> runVisibleCallbacks() {
        return getViewModel(CourseViewModel2.class).queryRecords(evaluation.getGroupNo(),
                evaluation.getUniqueId(),
                Long.valueOf(classId),
                category, isCreate ? null : "1");
    }

    /**
     * Inflates the picker from pickerStub on the first call and caches it, because a ViewStub can
     * be inflated only once; later calls return the cached picker. Only uiMode "3003" and "3004"
     * set an explicit picker mode.
     */
    protected CountPicker getCountPicker() {
        if (countPicker == null) {
            pickerStub.setLayoutResource(R.layout.evaluation_picker_base_count_layout);
            countPicker = pickerStub.inflate().findViewById(R.id.count_picker_evaluation);
            countPicker.setCallback(new ClassEvaluationPickerListener(this));
            if ("3003".equals(uiMode)) {
                countPicker.setUIMode(1);
            } else if ("3004".equals(uiMode)) {
                countPicker.setUIMode(2);
            }
        }
        return countPicker;
    }

    /**
     * Replaces the drawable used by itemDecoration. Call it only after onActivityCreated, which
     * creates the decoration.
     */
    protected void applyInnerDivider() {
        itemDecoration.setDivider(getResources().getDrawable(
                R.drawable.list_item_divider_20));
    }

    /**
     * Appends the formatted number in one colour, then the grade label, colouring only the label's
     * first character in a second colour. A non-numeric score gives an empty number, so the first
     * span is empty and the second covers the label's first character at index 0.
     */
    protected SpannableStringBuilder formatRecordScore(String s) {
        String number = formatScore(s);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(number);
        builder.setSpan(new ForegroundColorSpan(0xFF333333),
                0, number.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(getString(R.string.class_evaluation_grade));
        builder.setSpan(new ForegroundColorSpan(0xFF999999),
                number.length(), number.length() + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Empty default; subclasses override it to react to appraising choices.
     */
    @Override
    public void onSelectionChanged(ApraisingView apraisingView, Object key, boolean fromUser) {
    }

    /**
     * Empty default; subclasses override it to react to star ratings.
     */
    @Override
    public void onRatingChanged(CXRatingBar ratingBar, float rating) {
    }

    /**
     * NamedValue rows become type 4 headers. Every other row takes its type from uiMode alone, so
     * all evaluation rows on one screen share the same type. "3003" and "3004" both map to type 2.
     */
    class ItemTypeAdapter extends ClickableTypeDelegate {

        @Override
        protected int getItemType(Object o) {
            if (o instanceof NamedValue) {
                return 4;
            } else if ("3001".equals(uiMode)) {
                return 3;
            } else if ("3003".equals(uiMode)) {
                return 2;
            } else if ("3002".equals(uiMode)) {
                return 1;
            } else if ("3004".equals(uiMode)) {
                return 2;
            }

            return 1;
        }
    }

    /**
     * Binds each row by view type: 1 is an appraising item, 2 a count item showing the record
     * score, 3 a star rating item and 4 a category header. Listeners are attached only in
     * onCreateViewHolder and only when creating, so set them before holders are made.
     */
    public class ClassEvaluationBaseAdatper extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        public ClassEvaluationBaseAdatper(List<Object> data) {
            super(data);
        }

        private CXRatingBar.OnRatingChangeListener ratingListener;
        private ApraisingView.SelectionListener appraisingListener;

        @Override
        protected void convert(CXBaseViewHolder helper, Object item) {
            int type = helper.getItemViewType();
            if (1 == type) {
                AEvaluation os = (AEvaluation) item;
                helper.setText(R.id.second_category, os.getName());
                ApraisingView apraising = helper.getView(R.id.aprainsing_view);
                // Tags the view with its evaluation so the selection listener can tell which row
                // changed. Recycled views are retagged on every bind.
                apraising.setTag(os);
                // A blank excellentType clears the selection, so a recycled view never keeps the
                // previous row's choice.
                if (!StringUtils.isBlank(os.getExcellentType())) {
                    apraising.setChooceItemPosition(os.getExcellentType());
                } else {
                    apraising.clearSelection();
                }
            } else if (4 == type) {
                NamedValue nv = (NamedValue) item;
                helper.setText(R.id.first_category, nv.getName());
            } else if (2 == type) {
                AEvaluation evaluation = (AEvaluation) item;
                PrefItemView pref = helper.getView(R.id.pref_item);
                pref.setKeyText(evaluation.getName())
                        .setArrowVisible(isCreate);
                // A blank score shows empty text rather than the grade label alone.
                if (!StringUtils.isBlank(evaluation.getRecordScore())) {
                    pref.setValueText(formatRecordScore(evaluation.getRecordScore()));
                } else {
                    pref.setValueText("");
                }
            } else if (3 == type) {
                AEvaluation evaluation = (AEvaluation) item;
                helper.setText(R.id.second_category, evaluation.getName());
                CXRatingBar ratingBar = helper.getView(R.id.rating_bar);
                ratingBar.setTag(evaluation);
                // A non-numeric star value resets the bar to 0, so a recycled bar never shows an
                // old rating.
                if (DisplayFormatter.isNumeric(evaluation.getStarNum())) {
                    ratingBar.setStarStep(Float.valueOf(evaluation.getStarNum()));
                } else {
                    ratingBar.setStarStep(0f);
                }
            }
        }

        /**
         * Does one-time setup per holder. Rows of types 1 and 3 inflate their content into the
         * shared stub here, only once, because a stub cannot be inflated twice; convert then only
         * updates values.
         */
        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CXBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            if (4 == viewType) {
                // In these two modes, header rows lose all their padding.
                if ("3003".equals(uiMode) || "3004".equals(uiMode)) {
                    holder.itemView.setPadding(0, 0, 0, 0);
                }
            } else if (3 == viewType) {
                ViewStub resViewStub = holder.getView(R.id.vsb_container_evaluation);
                resViewStub.setLayoutResource(R.layout.evaluation_start_item);
                View view = resViewStub.inflate();
                CXRatingBar ratingBar = view.findViewById(R.id.rating_bar);
                // starCount is unboxed here, so a null value throws for type 3 rows.
                ratingBar.setStarCount(starCount.intValue());
                ratingBar.setClickable(isCreate);
                if (isCreate && ratingListener != null) {
                    ratingBar.setOnRatingChangeListener(ratingListener);
                }
            } else if(1 == viewType) {
                // Type 1 rows get dimen_56 padding on the left and right and keep their existing
                // top and bottom padding.
                int unstep = getResources().getDimensionPixelOffset(R.dimen.dimen_56);
                holder.itemView.setPadding(unstep, holder.itemView.getPaddingTop(),
                        unstep, holder.itemView.getPaddingBottom());
                ViewStub resViewStub = holder.getView(R.id.vsb_container_evaluation);
                resViewStub.setLayoutResource(R.layout.evaluation_aprainsing_item);
                View view = resViewStub.inflate();
                ApraisingView apraisingView = view.findViewById(R.id.aprainsing_view);
                apraisingView.setTouchable(isCreate);
                apraisingView.populateDefaults();

                if (isCreate && appraisingListener != null) {
                    apraisingView.setAprainsingSelectedChangerListener(appraisingListener);
                }

            } else if (2 == viewType && isCreate) {
                // Count rows report clicks on the pref item only in create mode; read-only rows
                // stay unclickable.
                holder.addOnClickListener(R.id.pref_item);
            }
            return holder;
        }

        /**
         * Reaches only type 3 holders created after this call; existing rating bars keep whatever
         * listener they had.
         */
        public void setRatingListener(CXRatingBar.OnRatingChangeListener listener) {
            this.ratingListener = listener;
        }

        public void setAppraisingListener(ApraisingView.SelectionListener listener) {
            this.appraisingListener = listener;
        }
    }
}
