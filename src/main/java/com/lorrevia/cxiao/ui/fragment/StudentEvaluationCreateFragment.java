/*
 * Builds and publishes a student evaluation made of selected medals, optional text, a visibility
 * range and mentioned members or groups. onActivityCreated wires the title bar, range layout,
 * input box, praise/improvement tabs and a three-column grid, then queries scores through
 * ScoreViewModel. setData puts the first element of the delivered list into both the adapter and
 * the span lookup, and resets both selection maps. Taps on medal cells toggle entries in the map
 * of the current mode, keyed by position. Publishing merges both maps into one FeedEntity and
 * submits it through ScoreViewModel, observed by FeedObserver2.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AStudentEvaluation;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.model.entity.EvaluationCategory.Medal;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.HeaderScrollView;
import com.lorrevia.cxiao.ui.view.RangeLayout;
import com.lorrevia.cxiao.ui.view.ScrollableHelper;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.ScoreViewModel;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.MaxLengthInputFilter;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;

/**
 * Acts as its own ScrollableContainer: getView2 hands the recycler to HeaderScrollView, so the
 * header gestures follow the medal grid.
 */
@FragmentRoute(name = "secf")
public class StudentEvaluationCreateFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, ScrollableHelper.ScrollableContainer, FlagProvider{

    LinearLayout inputContainer;

    EditText contentInput;

    TabWidget tabWidget;

    TabLayout tabLayout;

    CXRecyclerView recyclerView;

    HeaderScrollView headerScrollView;

    RangeLayout rangeLayout;

    /**
     * Receives the same list as the adapter in setData, so the span size for a position matches
     * the item the adapter shows there.
     */
    CategorySpanSizeLookup spanLookup;
    EvaluationAdapter adapter;

    /**
     * Both selection maps map a position to the chosen evaluation. They stay null until setData
     * runs and are replaced by empty maps on each setData call.
     */
    private SparseArray<AStudentEvaluation> praiseSelection;
    private SparseArray<AStudentEvaluation> improvementSelection;
    TextView headerText;
    /**
     * Holds MODE_PRAISE or MODE_IMPROVEMENT. It picks the selection map a tap updates and, through
     * ItemTypeDelegate, the view type of each medal item.
     */
    int currentMode;
    /**
     * Computed at the end of setupRecycler and read by applyItemSize whenever a medal view holder
     * is created.
     */
    private int itemSize;

    /**
     * Created on the first back press that needs confirmation and reused afterwards.
     */
    private CXDialogInterface dialog;

    @Override
    public View getView2() {
        return recyclerView;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_student_evaluation_create;
    }

    /**
     * isBatchMode picks type "1035" over "1001" for both the score query and the published feed.
     * selectedMembers is iterated without a null check, so it must be non-null; selectedGroups may
     * be null. group must be set before onActivityCreated.
     */
    boolean isBatchMode;
    List<AGroupMember> selectedMembers;
    List<AGroup> selectedGroups;
    AGroup group;
    String appType;
    /**
     * Keeps the whole list given to setData, although only its first element is displayed.
     */
    List dataList;

    /**
     * Created lazily in loadMedalData and cleared, not disposed, in onDestroyView, so the same
     * composite can take new subscriptions later.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * The values 2 and 3 match the medal view types registered in setupRecycler; ItemTypeDelegate
     * returns the same numbers for each mode.
     */
    private static final int MODE_PRAISE = 2;
    private static final int MODE_IMPROVEMENT = 3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(R.string.student_evaluation_create).
                setSubTitle(group.getName()).setTitleCenter(true).setRightText(getString(R.string.publish), this);

        // The medal load runs on the io scheduler and delivers on the main thread, so its result
        // arrives after this method returns.
        loadMedalData();
        // Praise is the default mode and corresponds to tab index 0.
        currentMode = MODE_PRAISE;

        // Results the range layout waits for are forwarded to it in onActivityResult.
        rangeLayout.setHost((androidx.fragment.app.Fragment) this).setRangeTitle("1001").setupForGroup(appType, group);

        UiUtils.setBackgroundKeepPadding(inputContainer, 0);

        setupInput();
        setupTabs();
        // setData dereferences adapter and spanLookup, so setupRecycler must run before any data
        // reaches setData.
        setupRecycler();

        //绑定列表到，手势控制代理
        headerScrollView.setViewRes(new int[]{R.id.feed_content});
        headerScrollView.setCurrentScrollableContainer(this);

        ScoreViewModel scoreViewModel = getViewModel(ScoreViewModel.class);

        String type = isBatchMode ? "1035" : "1001";
        // The LiveData observer is bound to this fragment's lifecycle and stops receiving updates
        // once the fragment is destroyed.
        scoreViewModel.queryScores(group.getSchoolId(), group.getGroupNo(), type)
                .getLiveData().observe(this, new ColumnListObserver(this));
    }

    /**
     * 初始化输入建议文本框
     */
    private void setupInput(){
        contentInput.setBackgroundColor(0);
        contentInput.setHint(R.string.student_evaluation_inputcontent);
        contentInput.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_214));
        // setFilters replaces any filters the input already had, leaving only the 1000-length
        // limit.
        contentInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(1000)});
    }

    /**
     * 初始化列表
     */
    private void setupRecycler(){
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        int padding = UiUtils.dpToPxInt(getContext(), 10);
        // Only left padding is applied; the right padding is 0, which the item-size formula below
        // relies on.
        recyclerView.setPadding(padding, 0, 0,0);
        // The adapter starts with no data; setData supplies the list later.
        adapter = new EvaluationAdapter(null);

        MultiTypeDelegate multiTypeDelegate = new ItemTypeDelegate();

        multiTypeDelegate.registerItemType(1, R.layout.evaluation_first_category_layout);
        // Types 2 and 3 share one layout; onCreateViewHolder gives them yellow or red backgrounds.
        multiTypeDelegate.registerItemType(2, R.layout.student_evaluation_create_recycle_item);
        multiTypeDelegate.registerItemType(3, R.layout.student_evaluation_create_recycle_item);
        adapter.setMultiTypeDelegate(multiTypeDelegate);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        adapter.setOnItemChildClickListener(this);
        // The lookup is built with the manager's span count (3), so category headers fill a whole
        // row.
        spanLookup = new CategorySpanSizeLookup(gridLayoutManager.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(spanLookup);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setLayoutManager(gridLayoutManager);
        // The 8dp per column subtracted below matches the 8dp right offset SpacingItemDecoration
        // gives each cell.
        float w = getResources().getDisplayMetrics().widthPixels;

        //最大 109 dp
        final int maxItemSize = UiUtils.dpToPxInt(getContext(), 109);
        // Example: a 1080px screen at density 3 with 30px left padding and three 24px gaps gives
        // (1080 - 30 - 72) / 3 = 326px, which stays under the 327px cap below.
        itemSize = Math.round((w - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight() - gridLayoutManager.getSpanCount()
                * UiUtils.dpToPxInt(getContext(), 8)) /
                gridLayoutManager.getSpanCount());

        // Caps the cell at 109dp on wide screens; at density 3 that is 327px.
        if (itemSize > maxItemSize){
            itemSize = maxItemSize;
        }
    }


    /**
     * 初始化Tab及切换监听
     */
    private void setupTabs() {
        // Praise is tab 0 and improvement is tab 1.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.student_evaluation_praise), 0);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.student_evaluation_improvement), 1);

        /**
         * 顶部选项卡选择监听
         */
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }


    /**
     * 加载勋章
     */
    private void loadMedalData() {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        // The subscription is added to the composite so onDestroyView can cancel a load that is
        // still running.
        disposables.add(io.reactivex.Observable.create(new ValueSubscriber(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(new TextSetter(this)));
    }

    /**
     * Precondition: data is non-empty and its first element is a List; an empty list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    void setData(List data) {
        dataList = data;
        // Earlier selections are dropped because their position keys refer to the previous list.
        praiseSelection = new SparseArray<>();
        improvementSelection = new SparseArray<>();

        // 埋下标记，使 SpanSizeLookup getSpanSize 适应正确得到 SpanSize
        List list = (List) data.get(0);
        adapter.setNewData(list);
        // The lookup indexes this list by adapter position, so it must be the exact list handed to
        // the adapter.
        spanLookup.setItems(list);
    }

    private FeedEntity buildPublishRequest() {
        List<Medal> medalList = new ArrayList<>();

        // Praise medals come first, then improvement medals, each in ascending position order.
        appendMedals(medalList, praiseSelection);
        appendMedals(medalList, improvementSelection);

        String text = contentInput.getText().toString().trim();

        FeedEntity requestData = new FeedEntity();

        if (isBatchMode){
            requestData.setType("1035");
        }else{
            requestData.setType("1001");
        }
        // Each request gets a fresh random extra tag.
        requestData.setExtraTag(UuidGenerator.randomId());
        requestData.setContent(text);

        FeedJson jsonData = new FeedJson();
        jsonData.setMedals(medalList);
        requestData.setJsonObject(jsonData);

        // The feed is scoped to exactly one group, the fragment's group.
        ArrayList<AGroup> scopeGroups = new ArrayList<>();
        scopeGroups.add(group);
        requestData.setGroups(scopeGroups);

        ArrayList<String> aboutUsersNoList = new ArrayList<>();
        // Members contribute their user ids as at-users, while groups go into tags by group
        // number.
        for (AGroupMember groupMember : selectedMembers){
            aboutUsersNoList.add(groupMember.getUserId());
        }

        ArrayList<String> aboutGroupNoList = new ArrayList<>();
        if (selectedGroups != null){
            for (AGroup group : selectedGroups){
                aboutGroupNoList.add(group.getGroupNo());
            }
        }

        List<AGroupMember> visibleUserList = rangeLayout.getResultForVisibleUser();
        // Extra members are set only when the range layout returns a non-empty list.
        if (visibleUserList != null && !visibleUserList.isEmpty()) {
            requestData.setExtraMembers(visibleUserList);
        }
        requestData.setScope(rangeLayout.getScope());
        requestData.setAtUsers(aboutUsersNoList);
        requestData.setTags(aboutGroupNoList);
        return requestData;
    }

    private void appendMedals(List<Medal> medalList, SparseArray<AStudentEvaluation> praiseSelection) {
        // The parameter receives either selection map. A null map (before setData) or an empty one
        // adds nothing.
        if (praiseSelection == null || praiseSelection.size() == 0){
            return;
        }

        int size = praiseSelection.size();
        // SparseArray.valueAt walks entries in ascending key order, so medals follow grid position
        // order.
        for (int i = 0; i < size; i ++){
            AStudentEvaluation evaluation = (AStudentEvaluation) praiseSelection.valueAt(i);
            medalList.add(evaluation.getMedalData());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on; the null check covers the case where the view field is not
        // set.
        if (rangeLayout != null) {
            rangeLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (disposables != null) {
            // Cancels pending medal loads before the view goes away.
            disposables.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's publish button is handled here.
        switch (view.getId()){
            case R.id.title_bar_right_btn:
                // At least one medal in either map is required; text alone does not allow
                // publishing. For example, zero praise and one improvement medal passes this
                // check.
                if ((praiseSelection == null || praiseSelection.size() == 0) &&
                        (improvementSelection == null || improvementSelection.size() == 0)){
                    showShortToastRes(R.string.student_evaluation_medal);
                    return;
                }

                FeedRepository.PublishTask request = new FeedRepository.PublishTask();
                request.setFeed(buildPublishRequest());
                // Progress stays visible until FeedObserver2 reacts to the publish result.
                showProgressRes(R.string.publishing, false);

                ScoreViewModel scoreViewModel = getViewModel(ScoreViewModel.class);
                scoreViewModel.queryScoreDetail(request)
                        .getLiveData().observe(this, new FeedObserver2(this));
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only std_evlt_item on medal cells is registered for child clicks, so the item here is
        // always an AStudentEvaluation.
        final AStudentEvaluation evaltn = (AStudentEvaluation) adapter.getItem(position);

        int visibility = View.GONE;

        // The position becomes the map key. Tapping position 4 twice first adds key 4 and then
        // removes it, hiding the check mark again.
        if (MODE_PRAISE == currentMode) {
            toggleSelection(praiseSelection, position, evaltn);

            if (praiseSelection.get(position) != null) {
                visibility = View.VISIBLE;
            }

        } else if (MODE_IMPROVEMENT == currentMode) {
            toggleSelection(improvementSelection, position, evaltn);
            if (improvementSelection.get(position) != null) {
                visibility = View.VISIBLE;
            }
        }

        // The check mark on the tapped view is updated directly, without rebinding the adapter.
        view.findViewById(R.id.img_selected).setVisibility(visibility);
    }

    /**
     * Adds the evaluation when the position is absent and removes it when present.
     */
    private void toggleSelection(SparseArray selection, int position, AStudentEvaluation evaltn) {
        if(selection.get(position) != null) {
            selection.remove(position);
        }else{
            selection.put(position, evaltn);
        }
    }

    @Override
    public boolean onBackPressed() {
        // && binds tighter than ||, so the dialog shows when there is typed text or either map
        // holds a medal. Returning true consumes the back press.
        if(contentInput != null && contentInput.length() > 0 ||
                (praiseSelection != null && praiseSelection.size() > 0) ||
                (improvementSelection != null && improvementSelection.size() > 0)) {
            if (dialog == null) {
                dialog = UiUtils.confirmCancelEdit(getActivity(), this);
            }
            dialog.show();
            return true;
        }
        return false;
    }

    final String buildMentionText() {
        StringBuilder text = new StringBuilder();

        for (AGroupMember userGroupMember : selectedMembers) {
            text.append(" ").append("\uff20").append(userGroupMember.getUserName());
        }

        if (selectedGroups != null) {
            for (AGroup userGroup : selectedGroups) {
                text.append(" ").append("@").append(userGroup.getName());
            }
        }

        return text.delete(0, 1).toString();
    }

    class EvaluationAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        public EvaluationAdapter(List<Object> data) {
            super(data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Object item) {
            // Type 1 is a category header; types 2 and 3 are medal cells styled for praise and
            // improvement.
            final int type = helper.getItemViewType();
            if (type == 3 || type == 2) {
                boolean isImprovement = (type == 3);
                // The view type, not the current mode, chooses the map, so a cell's check mark
                // reflects the map its colour belongs to.
                SparseArray itemMedalHolder = isImprovement ? improvementSelection : praiseSelection;
                helper.getView(R.id.img_selected).setVisibility(isItemSelected(helper, itemMedalHolder));

                final AStudentEvaluation evl = (AStudentEvaluation) item;
                ImageLoader.loadCircleImage((ImageView) helper.getView(R.id.img_medal_icon), evl.getIcon());
                helper.setText(R.id.txt_count, evl.getScore());
                helper.setText(R.id.txt_medal_name, evl.getName());

            } else if (type == 1) {

                helper.setText(R.id.first_category, ((NamedValue) item).getName());
            }
        }

        private int isItemSelected(CXBaseViewHolder helper, SparseArray itemMedalHolder) {
            // Subtracting the header count turns the layout position into the data position used
            // as the selection key.
            return itemMedalHolder.get(helper.getLayoutPosition() - getHeaderLayoutCount()) == null ? View.GONE : View.VISIBLE;
        }

        @Override
        public CXBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Styling is applied once per holder. RecyclerView reuses holders only within the same
            // view type, so yellow and red cells never swap colours.
            final CXBaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
            // Headers lose their background and spacer, and their red point and title margins are
            // zeroed.
            if (1 == viewType) {
                baseViewHolder.itemView.setBackground(null);
                baseViewHolder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) baseViewHolder.itemView.findViewById(R.id.imgv_red_point).getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) baseViewHolder.getView(R.id.first_category).getLayoutParams()).topMargin = 0;
            } else if (2 == viewType) {
                applyItemSize(baseViewHolder);
                // Registering std_evlt_item is what routes taps to onItemChildClick.
                baseViewHolder.addOnClickListener(R.id.std_evlt_item);
                baseViewHolder.setBackgroundRes(R.id.ll_item_container, R.drawable.bg_rectangel_yellow);
                baseViewHolder.setBackgroundRes(R.id.txt_count, R.drawable.bg_solid_yellow_retangle);

            } else if (3 == viewType) {
                applyItemSize(baseViewHolder);
                baseViewHolder.addOnClickListener(R.id.std_evlt_item);
                baseViewHolder.setBackgroundRes(R.id.ll_item_container, R.drawable.bg_rectangel_red);
                baseViewHolder.setBackgroundRes(R.id.txt_count, R.drawable.bg_solid_red_retangle);
            }
            return baseViewHolder;
        }

        private void applyItemSize(CXBaseViewHolder baseViewHolder) {
            final ViewGroup.LayoutParams layoutParams1 = baseViewHolder.itemView.getLayoutParams();
            final View container = baseViewHolder.itemView.findViewById(R.id.ll_item_container);
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
            // The height adds the container's top margin so the container stays itemSize tall. For
            // example, itemSize 326 and margin 9 give 335.
            layoutParams1.height = itemSize + marginLayoutParams.topMargin;
            layoutParams1.width = itemSize;
        }
    }

    /**
     * 间距Item Decoration
     *
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

        // 占据所有格的 position列表
        private List<Integer> fullSpanPositions = new ArrayList<>();

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are worked out per adapter position in a three-column grid where full-span
            // items act as section headers.
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int itemCount = state.getItemCount();
            final int spanCount = layoutManager.getSpanCount();
            // With 12 items and 3 spans this is 9, the first position counted as the last row.
            final int lastRowPos = itemCount - spanCount;

            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(childAdapterPosition);
            //如果SpanSize等于 spancount 认为需要占满
            if (spanCount == spanSize) {
                // Header positions are recorded as they are measured; entries are never removed in
                // this class.
                if (!fullSpanPositions.contains(childAdapterPosition)) {
                    fullSpanPositions.add(childAdapterPosition);
                }

                //第一个用 dimen_40，否则用 dimen_34
                if (childAdapterPosition == 0){
                    // Headers get view padding rather than offsets, with a taller top for the
                    // first one.
                    view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dimen_40), 0,
                            getResources().getDimensionPixelOffset(R.dimen.dimen_30));
                }else{
                    view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dimen_34), 0,
                            getResources().getDimensionPixelOffset(R.dimen.dimen_30));
                }
                // Returning here leaves outRect empty for headers.
                return;
            }

            // 找出最近的一个cell数量为 spanCount的position
            int lastFull = 0;
            // Finds the largest recorded header before this item. With headers at 0 and 5, item 7
            // gets 5.
            for (Integer pos : fullSpanPositions) {
                if (childAdapterPosition > pos && lastFull <= pos) {
                    lastFull = pos;
                }
            }

            final int defaultBottomPadding = UiUtils.dpToPxInt(parent.getContext(), 3f);
            int bottomPadding;
            //最后一行的Item或者当前position是正好是 (lastFull之后)[整除]一行最后一个position
            if ((childAdapterPosition == lastRowPos && (childAdapterPosition - lastFull - 1) % spanCount == 0)
                    || childAdapterPosition > lastRowPos) {
                // Positions past lastRowPos always get 10dp. lastRowPos itself gets it only when
                // it starts a row after lastFull: with a header at 5, (9 - 5 - 1) % 3 is 0.
                bottomPadding = UiUtils.dpToPxInt(parent.getContext(), 10);

            }else{
                bottomPadding = defaultBottomPadding;
            }

            // Each cell gets an 8dp gap on its right and the chosen bottom gap, with no left or
            // top offset.
            outRect.set(0, 0, UiUtils.dpToPxInt(parent.getContext(), 8), bottomPadding);
        }
    }

    /**
     * FullSpan 和 SingleSpan 区分
     *
     */
    class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

        private int spanCount;

        private List items;

        public CategorySpanSizeLookup(int spanCount) {
            this.spanCount  = spanCount;
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            // Before setItems, every position spans the full row. After it, NamedValue headers
            // take the full row and medals take one cell. The items list must cover every adapter
            // position.
            if (items == null || items.get(position) instanceof  NamedValue) {
                return spanCount;

            } else {
                return 1;
            }
        }
    }

    class ItemTypeDelegate extends ClickableTypeDelegate<Object>{
        @Override
        protected int getItemType(Object entity) {
            // Headers are always type 1; other items follow the current mode.
            if (entity instanceof NamedValue){
                return 1;

            }else if (MODE_PRAISE == currentMode){
                return 2;

            } else if (MODE_IMPROVEMENT == currentMode){
                return 3;
            }

            //缺省情况 是表扬
            return 2;
        }
    }
}
