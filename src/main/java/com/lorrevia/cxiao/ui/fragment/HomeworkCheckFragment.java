/*
 * Lists homework submissions as feeds and lets a manager grade each one with the grading config
 * that arrives with the feed page. onData copies that config out of the page meta before the base
 * class binds rows. The adapter's convert then shows a rating bar for mode 3001, a row of
 * appraisal options for 3002, or a tappable pref item that opens a lazily inflated count picker
 * for 3003. Rating and option changes go through per-feed listeners to submitAppraisal, which
 * posts the feed id, school id and the chosen ScoreItem's icon and color through FeedViewModel.
 * The action sheet on each feed offers pinning and deletion depending on group management rights.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.ChapterContent;
import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.feed.DataHolder;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedModel;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.precis.CommentPrecisProvider;
import com.lorrevia.cxiao.ui.precis.FavorPrecisProvider;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.AppraisingViewExt;
import com.lorrevia.cxiao.ui.view.ApraisingView;
import com.lorrevia.cxiao.ui.view.CXRatingBar;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.ui.view.feed.FavorPrecisLayout;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "hchf")
public class HomeworkCheckFragment extends HomeworkResultFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    // 课后作业的评价配置
    protected ChapterContent gradeConfig;

    // 点击列表项包含的评价检查界面
    ViewStub pickerStub;
    // 查看提交状态入口
    PrefItemView commitStatusItem;

    /**
     * Group whose feeds are loaded and whose submission status page is opened.
     */
    String groupNo;
    private CountPicker countPicker;

    /**
     * Inflates the picker from the stub on first use and reuses it afterwards; a ViewStub can be
     * inflated only once, so later calls must go through this cached instance.
     */
    final CountPicker getCountPicker(){
        if(null == countPicker){
            pickerStub.setLayoutResource(R.layout.evaluation_picker_base_count_layout);
            countPicker = (CountPicker) pickerStub.inflate().findViewById(R.id.count_picker_evaluation);
            countPicker.setCallback(new FeedScorePickerListener(this));
            countPicker.setUIMode(1);
        }
        return countPicker;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_homework_check;
    }

    private void openHomeworkStatus() {
        // 打开课后作业提交状态界面
        startActivity(StudentWorkCommitFragment.newIntent(getContext(), groupNo));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Clicks on this item reach onClick, which reacts only to the pref_homework_status id.
        commitStatusItem
                .setKeyText(R.string.student_work_commit_status)
                .setArrowVisible(true)
                .setItemClickListener(this)
        ;
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.pref_homework_status){
            openHomeworkStatus();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.pref_item){
            handleItemChildClick(adapter, view, position);
        }
    }

    class FeedActionSheetAdapter extends HomeworkResultFeedList {
        private ActionSheet actionSheet;

        FeedActionSheetAdapter(BaseFragment fragment, FavorPrecisLayout.NameProvider<AFavor> favorProvider, CommentPrecisLayout.TextProvider<AComment> commentProvider) {
            super(fragment, favorProvider, commentProvider);
        }

        @Override
        public void onOptionsClick(View v, AFeed feed) {
            // The sheet is built once per adapter and then cleared before each reuse, so items
            // from an earlier feed do not carry over.
            if(null == actionSheet){
                actionSheet = ActionSheet.create(fragment);
                actionSheet.setItemClickListener(this);
            }else{
                actionSheet.clearItems();
            }

            // True only when the current user manages the feed's group within the feed's school. A
            // null groupPermissionChecker counts as not managing.
            boolean inWorking = groupPermissionChecker != null
                    && groupPermissionChecker.containsId(feed.getGroupNo(), feed.getSchoolId());

            // Managers get item code 3, labelled pin or unpin depending on whether the feed
            // already has a pin time.
            if(inWorking){
                if(StringUtils.isBlank(feed.getGMTSetTopTime())){
                    actionSheet.addItem(context.getString(R.string.feed_topping), 3, feed);
                }else{
                    actionSheet.addItem(context.getString(R.string.feed_cancel_topping), 3, feed);
                }
            }

            // Delete (code 1) is shown to managers, to a non-manager author only when
            // canManageFeed allows it, and never to other users.
            if((!inWorking && StringUtils.equalsNullSafe(currentUserId, feed.getUserId()))
                    ? canManageFeed(feed)
                    : inWorking
                ){
                actionSheet.addItem(context.getString(R.string.feed_delete), 1, feed);
            }
            actionSheet.show();
        }
    }

    @Override
    protected FeedViewController createPresenter() {
        return new FeedActionSheetAdapter(this, new FavorPrecisProvider(), new CommentPrecisProvider());
    }

    @Override
    protected void initListeners() {
        // 加载反馈元数据
        getViewModel(FeedViewModel.class)
                .loadFeedContent(groupNo)
                .getLiveData()
                .observe(this, new StringObserver(this))
        ;
    }

    @Override
    public void onData(ListData<AFeed> feeds) {
        // The config has to be taken from the page meta before super.onData, because binding rows
        // reads gradeConfig.
        if(feeds instanceof FeedModel.FeedPageResult){
            DataHolder config = ((FeedModel.FeedPageResult) feeds).getMeta();
            if(config != null){
                gradeConfig = config.getData();
            }
        }
        super.onData(feeds);
    }

    @Override
    protected void setFeeds(List<AFeed> feeds, boolean resetList) {
        // Top padding is switched off before the base class fills the list.
        recyclerView.setAddPaddingTop(false);
        super.setFeeds(feeds, resetList);
    }

    @Override
    protected CXBaseQuickAdapter<AFeed, CXBaseViewHolder> createAdapter(List<AFeed> feeds, FeedViewController presenter) {
        HomeworkCheckAdapter adapter = new HomeworkCheckAdapter(R.layout.item_homework_check, feeds, presenter);
        // Registering the fragment here sends pref_item clicks from rows to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if(!(object instanceof AFeed)){
            showShortToastRes(R.string.action_failed);
            return;
        }

        AFeed feed = (AFeed) object;
        // The view is tagged and bound to the picker before the config checks, so it is bound even
        // when those checks then fail with a toast.
        view.setTag(feed);
        getCountPicker().setBindView(view);
        if(null == gradeConfig){
            showShortToastRes(R.string.action_failed);
            return;
        }

        // The header item describes the graded level: its icon names the level and its color holds
        // the maximum score.
        ScoreItem group = gradeConfig.getHeader();
        if(null == group){
            showShortToastRes(R.string.action_failed);
            return;
        }

        // 可能的编辑，得到当前已经设置的分数，以便默认选中
        float inputScore = 0;
        String checkLevel = feed.getJsonObject().getCheckLevel();
        ScoreItem scoreItem;
        if(!StringUtils.isBlank(checkLevel) && null != (scoreItem = gradeConfig.withName(checkLevel))){
            // The saved score becomes the preset only when the feed's check level resolves to an
            // item with the header's icon and the stored score is numeric; otherwise the picker
            // starts at 0.
            if(scoreItem.getIcon().equals(group.getIcon()) && DisplayFormatter.isNumeric(feed.getJsonObject().getCheckScore())){
                inputScore = Float.parseFloat(feed.getJsonObject().getCheckScore());
            }
        }
        getCountPicker().setSelecteValue(inputScore);

        // 显示分数选择区域
        String maxScore = group.getColor(); // color字段存放最大分数
        if(!StringUtils.isBlank(maxScore) && DisplayFormatter.isNumeric(maxScore)){
            // A maximum of "10.0" becomes 10 and gives the range 10 down to 0; a blank or
            // non-numeric value shows a failure toast and no picker.
            int maxS = (int) Float.parseFloat(maxScore);
            getCountPicker().setRange(maxS, 0);
            getCountPicker().show();
        }else{
            showShortToastRes(R.string.action_failed);
        }
    }

    private class RatingChangeListener implements CXRatingBar.OnRatingChangeListener{

        private AFeed feed;
        RatingChangeListener(AFeed feed){
            this.feed = feed;
        }

        @Override
        public void onRatingChanged(CXRatingBar ratingBar, float rating) {
            // The config is read when the rating changes, not when the listener was created, so it
            // reflects the latest loaded page.
            ChapterContent gradeL = gradeConfig;
            if(null == gradeL){
                showShortToastRes(R.string.action_failed);
                return;
            }

            // Maps the star value to the config item with that score; a rating with no matching
            // item is not submitted.
            ScoreItem scoreItem = gradeL.withScore(rating);
            if(null == scoreItem){
                showShortToastRes(R.string.action_failed);
                return;
            }

            submitAppraisal(feed, scoreItem.getIcon(), scoreItem.getColor());
        }
    }

    private class AppraisingSelectListener implements ApraisingView.SelectionListener {

        private AFeed feed;
        AppraisingSelectListener(AFeed feed){
            this.feed = feed;
        }

        @Override
        public void onSelectionChanged(ApraisingView appraisingView, Object item, boolean fromLayout) {
            // Option views are filled with the config's ScoreItems, so any other object means the
            // selection cannot be mapped and is not sent.
            if(!(item instanceof ScoreItem)){
                showShortToastRes(R.string.action_failed);
                return;
            }

            ScoreItem scoreItem = (ScoreItem) item;
            submitAppraisal(feed, scoreItem.getIcon(), scoreItem.getColor());
        }
    }

    class HomeworkCheckAdapter extends HomeworkResultAdapter implements ApraisingView.ItemLabelProvider {

        /**
         * Listeners are cached by feed id so rebinding a recycled row reuses the same listener
         * instead of allocating one each time.
         */
        private Map<String, CXRatingBar.OnRatingChangeListener> ratingListeners;
        private Map<String, ApraisingView.SelectionListener> appraisingListeners;

        HomeworkCheckAdapter(int layoutResId, List<AFeed> data, FeedViewController presenter) {
            super(layoutResId, data, presenter);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AFeed item) {
            feedAction.bindData(item, helper);

            LinearLayout actionLayout = helper.getView(R.id.homework_action_layout);
            // Rows hide the whole action layout until a grading config exists.
            if(null == gradeConfig){
                if(null != actionLayout){
                    actionLayout.setVisibility(View.GONE);
                }
                return;
            }else{
                if(null != actionLayout){
                    actionLayout.setVisibility(View.VISIBLE);
                }
            }

            // 按评价方式显示对应的评分界面
            String uiMode = gradeConfig.getTitle();
            ScoreItem feedAction = getFeedAction(item);
            if(StringUtils.equalsNullSafe(uiMode, "3001")){
                bindScore(helper, feedAction, item);
            }else if(StringUtils.equalsNullSafe(uiMode, "3002")){
                bindResultText(helper, feedAction, item);
            }else if(StringUtils.equalsNullSafe(uiMode, "3003")){
                bindPrefItem(helper, feedAction, item);
            }
        }

        @Override
        protected void bindPrefItem(CXBaseViewHolder holder, ScoreItem currentItem, AFeed feed) {
            PrefItemView prefItemView = ensurePrefItem(holder, feed);
            if(null == prefItemView){
                return;
            }

            prefItemView.setVisibility(View.VISIBLE);
            ScoreItem group = gradeConfig.getHeader();
            if(null == group){
                prefItemView.setVisibility(View.GONE);
                return;
            }
            // The label comes from the header item; the value is filled in only when the row's
            // current item matches the header level.
            prefItemView.setKeyText(group.getDescription()).setArrowVisible(true);

            if(null == currentItem){
                return;
            }

            // 如果能根据checkLevel查找到对应项
            String checkLevel = currentItem.getIcon();

            ScoreItem scoreItem;
            if(!StringUtils.isBlank(checkLevel) && null != (scoreItem = gradeConfig.withName(checkLevel))){
                // 再确保group的查询等级和当前得到的分数等级一致
                if(scoreItem.getIcon().equals(group.getIcon())){
                    prefItemView.setValueText(feed.getJsonObject().getCheckScore());
                }
            }
        }

        @Override
        protected void onPrefItemReady(CXBaseViewHolder helper, PrefItemView prefItemView, AFeed feed) {
            if(null != prefItemView){
                // Registers pref_item as a clickable child so taps reach the fragment's
                // onItemChildClick.
                helper.addOnClickListener(R.id.pref_item);
            }
        }

        @Override
        protected void bindScore(CXBaseViewHolder holder, ScoreItem currentItem, AFeed feed) {
            CXRatingBar ratingBar = ensureRatingBar(holder, feed);
            if(null == ratingBar){
                return;
            }

            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingChangeListener(getRatingListener(feed));
            String maxS = gradeConfig.getCode(); // code字段记录最大分数
            // The config code gives the number of stars, for example "5.0" gives 5, with 5 as the
            // default when the code is not numeric.
            ratingBar.setStarCount((int) (DisplayFormatter.isNumeric(maxS) ? Float.valueOf(maxS).floatValue() : 5.0F));
            float score = 0f;
            // A saved score is shown only when the row's current item is a 3001 rating and its
            // icon still resolves in the config; otherwise the bar shows 0.
            if(null != currentItem && currentItem.getName().equals("3001")){
                // 如果能根据checkLevel查找到对应项
                String checkLevel = currentItem.getIcon();

                if(null != gradeConfig.withName(checkLevel)){
                    score = currentItem.getScore();
                }
            }

            ratingBar.setStarStep(score);
        }

        @Override
        protected void setRatingReadOnly(CXBaseViewHolder holder, CXRatingBar ratingBar, AFeed feed) {
            if(null != ratingBar){
                // Overrides the base behaviour so the rating bar stays clickable and a grade can
                // be changed.
                ratingBar.setClickable(true);
            }
        }

        private CXRatingBar.OnRatingChangeListener getRatingListener(AFeed feed) {
            if(ratingListeners == null){
                ratingListeners = new HashMap<>();
            }
            String feedId = feed.getFeedId();
            CXRatingBar.OnRatingChangeListener ret = ratingListeners.get(feedId);
            // A listener keeps the feed object it was first created with, even if a later bind
            // passes another object with the same id.
            if(ret == null){
                ret = new RatingChangeListener(feed);
                ratingListeners.put(feedId, ret);
            }
            return ret;
        }

        @Override
        protected void bindResultText(CXBaseViewHolder holder, ScoreItem currentItem, AFeed feed) {
            AppraisingViewExt appraisingView = ensureAppraisingView(holder, feed);
            if(null == appraisingView){
                return;
            }

            appraisingView.setVisibility(View.VISIBLE);
            appraisingView.setAprainsingSelectedChangerListener(getAppraisingListener(feed));
            // This adapter provides the labels, so each option shows its ScoreItem description.
            appraisingView.setItems(gradeConfig.getItems(), this);
            if(null == currentItem){
                return;
            }

            // 如果能根据checkLevel查找到对应项
            String checkLevel = currentItem.getIcon();

            ScoreItem scoreItem;
            if(!StringUtils.isBlank(checkLevel) && null != (scoreItem = gradeConfig.withName(checkLevel))){
                // Preselects the option named by the row's current check level when the config
                // still contains it.
                appraisingView.setChooceItemPosition(scoreItem);
            }
        }

        private ApraisingView.SelectionListener getAppraisingListener(AFeed feed) {
            if(appraisingListeners == null){
                appraisingListeners = new HashMap<>();
            }
            String feedId = feed.getFeedId();
            ApraisingView.SelectionListener ret = appraisingListeners.get(feedId);
            if(ret == null){
                ret = new AppraisingSelectListener(feed);
                appraisingListeners.put(feedId, ret);
            }
            return ret;
        }

        @Override
        protected void hideAppraising(CXBaseViewHolder holder, AppraisingViewExt appraisingView, AFeed feed) {
            if(null != appraisingView){
                // Keeps the options touchable instead of hiding them, so graders can pick a value.
                appraisingView.setTouchable(true);
            }
        }

        @Override
        protected void showResultText(CXBaseViewHolder holder, TextView resultText, AFeed item) {
        }

        @Override
        public String labelOf(Object o) {
            if(o instanceof ScoreItem){
                return ((ScoreItem) o).getDescription();
            }
            // Objects that are not ScoreItems get an empty label.
            return "";
        }
    }


    void submitAppraisal(AFeed feed, String icon, String color) {
        // 封装data
        SchoolSettingRequest data = new SchoolSettingRequest();
        data.setMsgUuid(feed.getFeedId());
        data.setSchoolId(feed.getSchoolId());
        data.setUniqueId(icon);
        data.setValue(color);
        // 提交
        FeedViewModel viewModel = getViewModel(FeedViewModel.class);
        showProgressRes(R.string.submitting_data, false);
        LiveData liveData = viewModel.submitAction(data).getLiveData();
        ResponseObserver<Boolean> observer = new ActionResultObserver(this);
        // Asks the observer to use the server's message before it starts observing the request.
        observer.withServerMessage();
        liveData.observe(this, observer);
    }
}
