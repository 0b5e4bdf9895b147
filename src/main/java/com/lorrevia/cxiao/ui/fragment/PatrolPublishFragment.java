/*
 * Lets the user fill in and publish a patrol: item rows get a status one by one through an action
 * sheet, or all at once from two buttons, a remark is edited in a separate activity, and the
 * patrol is then submitted through CommentViewModel. Data is fetched by name when editing the last
 * patrol, fetched by patrolId when the held patrol has no nodes, and otherwise bound straight from
 * what is held. savePatrolData either replaces patrolData or merges the loaded page into it off
 * the main thread. showPatrolItems adds or removes the footer and publish button to match whether
 * there are rows. Two Rx disposables and the selected row are state shared between these steps,
 * and both disposables are released in onDestroyView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "papf")
public class PatrolPublishFragment extends PatrolItemListFragment
        implements View.OnClickListener, CXRecyclerView.ItemClickListener,
        ActionSheet.ItemClickListener {
    private View remarkItem;

    private View footerSpacer;
    /**
     * Row tapped in onItemClick3 that is waiting for a status from the action sheet; null and -1
     * mean no row, and onItemClick resets both after every choice.
     */
    private CourseNode selectedItem = null;
    private int selectedPosition = -1;

    /**
     * Each disposable is disposed before its replacement starts and again in onDestroyView, so an
     * older run cannot report after a newer one or after the view is gone.
     */
    private io.reactivex.disposables.Disposable statusDisposable;
    private io.reactivex.disposables.Disposable saveDisposable;
    private ActionSheet actionSheet;

    TextView normalText;

    TextView abnormalText;

    LinearLayout contentLayout;

    /**
     * When true, loadPatrolInfo uses refreshPatrolInfo instead of loadPatrolInfo2, and
     * savePatrolData replaces the data instead of merging it.
     */
    boolean editLastPatrol;

    /**
     * Null makes loadPatrolInfo do nothing and makes publish show a failure toast.
     */
    CatalogPage patrolData;


    /**
     * Fetches the patrol by its name, so the name must be set; handleRemarkResult fills in a blank
     * name before calling this. Observing with this fragment binds the LiveData to the fragment's
     * lifecycle.
     */
    private void refreshPatrolInfo() {
        showProgressRes(R.string.patrol_tip_getting_info, false);
        CommentViewModel viewModel = getViewModel(CommentViewModel.class);
        LiveData data = viewModel.likeComment(patrolData.getName()).getLiveData();
        ResponseObserver<CatalogPage> observer = new DetailCallback3(this);
        observer.withServerMessage();
        data.observe(this, observer);
    }

    private void loadPatrolInfo2() {
        List<ContainerNode> items = patrolData.getNodes();
        // A null or empty node list means the rows have to be fetched by patrolId; otherwise the
        // nodes already held are bound without a request.
        if (items == null || items.isEmpty()) {
            showProgressRes(R.string.patrol_tip_getting_info, false);
            CommentViewModel viewModel = getViewModel(CommentViewModel.class);
            LiveData data = viewModel.deleteComment(patrolId).getLiveData();
            ResponseObserver<CatalogPage> observer = new DetailResultObserver(this);
            observer.withServerMessage();
            data.observe(this, observer);
        } else {
            bindPatrolItems(patrolData, patrolData.getNodes());
        }
    }

    private void setAllNormal() {
        applyStatusToAll(1);
    }

    private void setAllAbnormal() {
        applyStatusToAll(2);
    }

    /**
     * The sheet is built once and reused. onItemClick matches choices by title text, not by
     * index, so these titles must stay equal to the same string resources.
     */
    private void showActionSheet() {
        if (actionSheet == null) {
            String redItem = getString(R.string.patrol_abnormal);
            SpannableString spannableString = new SpannableString(redItem);
            // The span covers the whole abnormal title. onItemClick compares titles with
            // toString(), so the colour does not affect the match.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.color_primary)),
                    0, redItem.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            actionSheet = ActionSheet.create(this);
            actionSheet.addItem(getString(R.string.patrol_normal));
            actionSheet.addItem(spannableString);
            actionSheet.addItem(getString(R.string.patrol_idle));
            actionSheet.setItemClickListener(this);
        }
        actionSheet.show();
    }

    /**
     * Status codes are 1 for normal, 2 for abnormal and 0 for idle, the same values onItemClick
     * uses for single rows.
     */
    private void applyStatusToAll(int status) {
        // Any earlier bulk update is disposed first, so only the latest status is applied.
        // SetDataLevelConsumer runs on the background scheduler and NotifyDataChangedConsumer runs
        // on the main thread.
        showProgressRes(R.string.patrol_setting, true);
        io.reactivex.disposables.Disposable sd = statusDisposable;
        if(sd != null) { sd.dispose(); }
        statusDisposable = io.reactivex.Observable.just(status)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new SetDataLevelConsumer(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new NotifyDataChangedConsumer(this));
    }

    protected void openRemarkEditor() {
        // Request code 257 is matched in onActivityResult so that the editor's result reaches
        // handleRemarkResult.
        startActivityForResult(PatrolRemarkFragment.createIntent(getContext(), patrolId, patrolData),
                257);
    }

    protected void bindClickListeners() {
        UiUtils.setThrottledClickListener(normalText, this);
        UiUtils.setThrottledClickListener(abnormalText, this);
    }

    protected void publish() {
        if (patrolData == null) {
            showShortToastRes(R.string.action_failed);
            return;
        }

        // The entity carries the whole patrol as its source and a single group whose number is the
        // patrol's description. A fresh random extra tag is made on each call, so each publish
        // attempt gets a new tag.
        FeedEntity entity = new FeedEntity();
        entity.setSource(patrolData);
        List<GroupWrapper> groups = new ArrayList<>();
        GroupInfo info = new GroupInfo();
        info.setGroupNo(patrolData.getDescription());
        groups.add(new GroupWrapper(info));
        entity.setGroups(groups);
        entity.setType("1029");
        entity.setExtraTag(UuidGenerator.randomId());

        showProgressRes(R.string.publishing, false);
        CommentViewModel vm = getViewModel(CommentViewModel.class);
        LiveData data = vm.submitComment(entity).getLiveData();
        ResponseObserver<String> observer = new GroupNameObserver(this);
        observer.withServerMessage();
        data.observe(this, observer);
    }

    protected void removeFooter() {
        // Before the adapter exists there is no footer to remove.
        if (patrolAdapter == null) {
            return;
        }
        patrolAdapter.removeAllFooterView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the remark editor's request code is handled here; every other result goes to the
        // superclass.
        if (requestCode == 257) {
            handleRemarkResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        int id = v.getId();
        if (id == R.id.text_all_normal) {
            setAllNormal();
        } else if (id == R.id.text_all_abnormal) {
            setAllAbnormal();
        } else if (id == R.id.title_bar_right_btn) {
            publish();
        } else if (id == R.id.patrol_remark) {
            openRemarkEditor();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_patrol_publish;
    }

    @Override
    public void onDestroyView() {
        // Both pending Rx chains are disposed before the view is torn down, so neither can touch
        // the adapter afterwards.
        io.reactivex.disposables.Disposable sd = saveDisposable;
        if (sd != null) {
            sd.dispose();
        }
        sd = statusDisposable;
        if (sd != null) {
            sd.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void setupRecyclerView() {
        // Row taps come to onItemClick3, which opens the status sheet.
        recyclerView.setOnItemClickListener(this);
        super.setupRecyclerView();
    }

    @Override
    protected void onPrepareData() {
        getTitleBar()
                .setTitle(R.string.patrol_publish)
                .setBackVisible(true)
                .setRightButton(getString(R.string.publish), this);

        // The subtitle needs patrolData.getInfo() to be non-null whenever patrolData is set.
        if (patrolData != null) {
            getTitleBar().setSubtitle(patrolData.getInfo().getContent());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindClickListeners();
    }

    @Override
    protected void loadPatrolInfo() {
        // With no patrol there is nothing to fetch or bind.
        if (patrolData == null) {
            return;
        }

        if (editLastPatrol) {
            refreshPatrolInfo();
        } else {
            loadPatrolInfo2();
        }
    }

    protected void addFooterViews() {
        if (patrolAdapter == null) {
            return;
        }

        LinearLayout layout = patrolAdapter.getFooterLayout();
        // A footer layout with more than one child is taken to already hold the remark row and the
        // spacer, so repeated calls do not add them twice.
        if (layout != null && layout.getChildCount() > 1) {
            return;
        }

        // The remark row is inflated once and reused. It is inflated with attachToRoot false
        // because addFooterView attaches it.
        if (remarkItem == null) {
            PrefItemView pref = (PrefItemView) LayoutInflater.from(getContext())
                    .inflate(R.layout.pref_key_value_arrow_item,
                            patrolAdapter.getFooterLayout(), false);
            setupRemarkItem(pref);
            remarkItem = pref;
        }
        patrolAdapter.addFooterView(remarkItem, 0);

        if (footerSpacer == null) {
            View v = new View(getContext());
            v.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_20));
            v.setBackgroundResource(R.color.bg_content);
            footerSpacer = v;
        }

        // Both views are inserted at index 0, so the spacer, added last, ends up before the remark
        // row.
        patrolAdapter.addFooterView(footerSpacer, 0);
    }

    protected void clearTitleAction() {
        // An empty label with a null listener hides the publish action while there are no rows.
        getTitleBar().setRightButton("", null);
    }

    protected void showPublishButton() {
        getTitleBar().setRightButton(getString(R.string.publish), this);
    }

    /**
     * newData must be non-null; its nodes become the rows shown.
     */
    void applyPatrolData(CatalogPage newData) {
        patrolData = newData;
        bindPatrolItems(patrolData, patrolData.getNodes());
    }

    /**
     * When editing the last patrol the loaded data replaces the current data directly;
     * otherwise the current and loaded data are merged off the main thread.
     *
     * @param newData the loaded patrol data
     */
    void savePatrolData(CatalogPage newData) {
        if (editLastPatrol) {
            // The loaded page replaces the current one but keeps the current description, which
            // publish uses as the group number.
            newData.setDescription(patrolData.getDescription());
            applyPatrolData(newData);
            dismissProgress();
        } else {
            // The current page comes first and the loaded page second, and ItemsMergeFunction
            // receives the array in that order.
            CatalogPage[] pair = new CatalogPage[]{patrolData, newData};
            io.reactivex.disposables.Disposable d = saveDisposable;
            if (d != null) {
                d.dispose();
            }
            // Merge failures go to ActionFailureConsumer instead of the success consumer.
            saveDisposable = io.reactivex.Observable.just(pair)
                    .subscribeOn(RxSchedulers.background())
                    .map(new ItemsMergeFunction(this))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new ListResponseConsumer(this),
                            new ActionFailureConsumer(this));
        }
    }

    public static Intent newIntent(Context context, CatalogPage patrol, String screenId) {
        Intent intent = RouteActivity.buildIntent(context, PatrolPublishFragment.class);
        // The patrol goes through IntentExtras under its own key, while the screen id is a plain
        // string extra.
        IntentExtras.putExtra(intent, "EXTRA_PATROL_DATA_HOLDER", patrol);
        intent.putExtra("screen_id", screenId);
        return intent;
    }

    @Override
    protected void showPatrolItems(List items) {
        super.showPatrolItems(items);
        // An empty or null list gets no footer and no publish button; any rows bring both back.
        if (items == null || items.isEmpty()) {
            removeFooter();
            clearTitleAction();
        } else {
            addFooterViews();
            showPublishButton();
        }
    }

    protected void setupRemarkItem(PrefItemView item) {
        item.setKeyText(R.string.patrol_remark)
                .setArrowVisible(true);
        // This id lets onClick send taps on this row to openRemarkEditor.
        item.setId(R.id.patrol_remark);
        UiUtils.setThrottledClickListener(item, this);
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        Object item = recyclerView.getItemAt(position);

        // Only CourseNode rows open the sheet. A tap on any other row clears the selection, so a
        // later sheet choice changes nothing.
        if (item instanceof CourseNode) {
            selectedItem = (CourseNode) item;
            selectedPosition = position;
            showActionSheet();
        } else {
            selectedItem = null;
            selectedPosition = -1;
        }
    }

    @Override
    public boolean onItemClick(ActionSheet actionSheet, int which, ActionSheet.Item item) {
        // With no row selected, the choice is consumed and nothing changes.
        if (selectedPosition == -1 || selectedItem == null) {
            return true;
        }

        // Matching is by plain title text. For example, choosing the abnormal title sets status 2
        // on the selected row.
        String title = item.getTitle().toString();
        if (title.equals(getString(R.string.patrol_normal))) {
            applyStatus(selectedItem, selectedPosition, 1);
        } else if (title.equals(getString(R.string.patrol_abnormal))) {
            applyStatus(selectedItem, selectedPosition, 2);
        } else if (title.equals(getString(R.string.patrol_idle))) {
            applyStatus(selectedItem, selectedPosition, 0);
        }

        // The selection is cleared after each choice, so the next status needs a new row tap.
        selectedItem = null;
        selectedPosition = -1;
        return true;
    }

    private void applyStatus(CourseNode item, int position, int status) {
        item.setLevel(status);
        // The level is always set on the item, but a row is refreshed only if its position is
        // still within the adapter data. For example, position 5 with 5 items is skipped.
        if (patrolAdapter != null && position >= 0
                && position < patrolAdapter.getData().size()) {
            patrolAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void bindPatrolItem(PrefItemView itemView, CourseNode item) {
        // The arrow is set before the superclass binds the row.
        itemView.setArrowVisible(true);
        super.bindPatrolItem(itemView, item);
    }

    private void handleRemarkResult(int resultCode, Intent data) {
        // A cancelled or other non-OK result leaves the patrol unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only a patrol with a blank name takes the "feed_id" returned by the editor as its name
        // and is then reloaded by that name; data must be non-null in that case.
        if (StringUtils.isBlank(patrolData.getName())) {
            String id = data.getStringExtra("feed_id");
            patrolData.setName(id);
            refreshPatrolInfo();
        }
    }

    public static Intent newEditIntent(Context context, CatalogPage patrol, String screenId) {
        Intent intent = newIntent(context, patrol, screenId);
        // Same as newIntent, plus the flag that marks the screen as editing the last patrol.
        intent.putExtra("EXTRA_IS_EDIT_LAST_PATROL", true);
        return intent;
    }
}
