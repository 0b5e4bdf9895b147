/*
 * Lets a user set a leave-school status for each student and publish the list as a feed.
 * observeMembers loads the students through UserInfoViewModel, and loadSections converts the data
 * on the io scheduler before handing it to CombinedResultConsumer on the main thread. Tapping a
 * student row opens an action sheet whose choice sets that student's status. The two text buttons
 * send a status string through updateLeaveStatus. Publishing wraps the adapter's data in a
 * FeedEntity sent to publishGroup, and the outcome comes back to onPublishResult through
 * FeedResultObserver.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.FeedSearchViewModel;
import com.lorrevia.cxiao.ui.viewmodel.UserInfoViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "lspf")
public class LeaveSchoolPublishFragment extends GroupMemberTabFragment implements ActionSheet.ItemClickListener {
    TextView leaveText;
    TextView detentionText;

    /**
     * The only group the feed is sent to; newIntent stores it under EXTRA_PUBLISH_GROUP. If it is
     * null, checkPublishable blocks publishing.
     */
    AGroup publishGroup;

    /**
     * Created on the first row tap and reused afterwards.
     */
    private ActionSheet actionSheet;

    /**
     * The student the open sheet applies to. A row tap sets it, a tap on a non-student row clears
     * it, and every sheet choice clears it.
     */
    private ALeaveSchoolPerson selectedPerson;

    /**
     * Each field holds only the latest pipeline handle. The old one gets dispose() before it is
     * replaced, and onDestroyView calls dispose() on both.
     */
    private io.reactivex.disposables.Disposable sectionsDisposable;
    private io.reactivex.disposables.Disposable updateDisposable;

    private void initViews() {
        initTitleBar();
        bindClickListeners();
    }

    /**
     * Closes the progress dialog opened by submitPublish or observeMembers.
     */
    final void dismissLoading() {
        dismissProgress();
    }
    private void submitPublish() {
        FeedEntity feedEntity = buildFeed();
        // A null feed means checkPublishable already showed its toast, so no progress dialog is
        // opened.
        if (feedEntity == null) return;

        showProgressRes(R.string.publishing, false);
        FeedSearchViewModel viewModel = getViewModel(FeedSearchViewModel.class);
        FeedRepository.PublishTask task = new FeedRepository.PublishTask();
        task.setFeed(feedEntity);
        LiveData liveData = viewModel
                .loadFeedSearch(task)
                .getLiveData();
        // The observer prefers the server's message and falls back to publish_failed when the
        // server gives none.
        ResponseObserver<FeedRepository.PublishResult> observer = new FeedResultObserver(this);
        observer.withServerMessage();
        observer.withDefaultMessage(getString(R.string.publish_failed));
        liveData.observe(this, observer);
    }

    private void markStaySchool() {
        updateLeaveStatus("stay_school");
    }

    private void markLeaveSchool() {
        updateLeaveStatus("leave_school");
    }

    /**
     * Built once on first use and reused. Items are matched by title text in onItemClick, not by
     * position.
     */
    private void showStatusSheet() {
        // Items are added in this order: leave, detention, idle.
        if (null == actionSheet) {
            String detentionText = getString(R.string.leave_school_detention);
            SpannableString ss = new SpannableString(detentionText);
            // The whole detention title gets the primary colour. onItemClick compares
            // getTitle().toString(), which drops the span, so it still equals the plain string.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    getContext(), R.color.color_primary)), 0, detentionText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            actionSheet = ActionSheet.create(this);
            actionSheet.addItem(getString(R.string.leave_school_leave));
            actionSheet.addItem(ss);
            actionSheet.addItem(getString(R.string.leave_school_idle));
            actionSheet.setItemClickListener(this);
        }
        actionSheet.show();
    }

    /**
     * Gives other classes in the package a way to call the private onPublishResult.
     */
    static void access$6200(LeaveSchoolPublishFragment fragment, FeedRepository.PublishResult result) {
        fragment.onPublishResult(result);
    }

    private void updateLeaveStatus(String status) {
        // Disposing the earlier pipeline means that, of several quick taps, only the last one's
        // result reaches AdapterUpdateConsumer.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }

        // LeaveStatusFunction runs on the io scheduler. Its result, or any error, is delivered on
        // the main thread to AdapterUpdateConsumer or ErrorConsumer2.
        updateDisposable = io.reactivex.Observable
                .just(status)
                .subscribeOn(RxSchedulers.io())
                .map(new LeaveStatusFunction(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new AdapterUpdateConsumer(this), new ErrorConsumer2(this));

    }

    private FeedEntity buildFeed() {
        if (!checkPublishable()) return null;

        FeedEntity feed = new FeedEntity();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Extras are the adapter's whole current data list, and are left unset if the adapter is
        // not a CXBaseQuickAdapter.
        if (adapter instanceof CXBaseQuickAdapter) {
            feed.setExtras(((CXBaseQuickAdapter) adapter).getData());
        }

        // For example, with publishGroup G the feed goes to the one-element list [G] with type
        // "1030".
        ArrayList<AGroup> publishGroups = new ArrayList<>();
        publishGroups.add(publishGroup);
        feed.setGroups(publishGroups);
        feed.setType("1030");
        // A fresh random id is generated on every publish attempt.
        feed.setExtraTag(UuidGenerator.randomId());
        return feed;
    }

    private boolean checkPublishable() {
        // Both the page's group and the publish target must be present; otherwise action_failed is
        // toasted and nothing is built.
        if (null == group || publishGroup == null) {
            showShortToastRes(R.string.action_failed);
            return false;
        }
        return true;
    }

    private void bindClickListeners() {
        // Both buttons share this fragment's onClick, behind the throttling that UiUtils applies.
        UiUtils.setThrottledClickListener(leaveText, this);
        UiUtils.setThrottledClickListener(detentionText, this);
    }

    private void initTitleBar() {
        getTitleBar()
                .setTitle(R.string.leave_school_publish)
                .showBackButton(true)
                .setRightButton(getString(R.string.publish), this);
        // The subtitle is only shown when a group exists to name it.
        if (group != null) {
            getTitleBar().showSubtitle(true).setSubtitle(group.getName());
        }
    }

    protected void loadSections(List data) {
        // Drops any conversion still running, so an older data set cannot overwrite a newer one.
        if (sectionsDisposable != null) {
            sectionsDisposable.dispose();
        }
        sectionsDisposable = io.reactivex.Observable
                .just(data)
                .subscribeOn(RxSchedulers.io())
                .map(new ListPairMapper2(this))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CombinedResultConsumer(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Handled ids fall through to super.onClick as well, because super.onClick is called after
        // the switch for every click.
        switch (v.getId()) {
            case R.id.text_all_leave:
                markLeaveSchool();
                break;
            case R.id.text_all_detention:
                markStaySchool();
                break;
            case R.id.title_bar_right_btn:
                submitPublish();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onDestroyView() {
        // Both pipelines are disposed before the view is torn down, so their main-thread consumers
        // do not run against a destroyed view.
        if (sectionsDisposable != null) {
            sectionsDisposable.dispose();
        }
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected ClickableTypeDelegate createTypeDelegate() {
        // View type 0 uses the section header layout and type 1 uses the student row;
        // createViewTypeCounts keys its values by the same two types.
        SectionAdapter adapter = new SectionAdapter();
        adapter.registerItemType(0, R.layout.list_section_item);
        adapter.registerItemType(1, R.layout.item_leave_school_student);
        return adapter;
    }

    @Override
    protected SparseIntArray createViewTypeCounts() {
        SparseIntArray counts = new SparseIntArray();
        counts.put(0, 8);
        counts.put(1, 4);
        return counts;
    }

    @Override
    protected void observeMembers() {
        // Needs a non-null group, because its group number selects the students to load.
        showProgressRes(R.string.leave_school_get_student_info, false);
        UserInfoViewModel memberViewModel = getViewModel(UserInfoViewModel.class);
        LiveData liveData = memberViewModel
                .loadUserInfo(group.getGroupNo())
                .getLiveData();
        ResponseObserver<AttendanceSet> observer = new ColumnResultObserver(this);
        observer.withServerMessage();
        liveData.observe(this, observer);
    }

    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        // Only ALeaveSchoolPerson rows open the sheet; any other row, such as a section header,
        // just clears the selection.
        Object object = parent.getItemAt(position);
        if (object instanceof ALeaveSchoolPerson) {
            selectedPerson = (ALeaveSchoolPerson) object;
            showStatusSheet();
        } else {
            selectedPerson = null;
        }
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        // A sheet choice with no selected student changes nothing.
        if (null == selectedPerson) {
            return true;
        }

        // Items are matched by their text, not their position. Any unrecognised text gets
        // await_school, the same as the idle item.
        String text = item.getTitle().toString();
        if (text.equals(getString(R.string.leave_school_leave))) {
            selectedPerson.setLeaveStatus("leave_school");
        } else if (text.equals(getString(R.string.leave_school_detention))) {
            selectedPerson.setLeaveStatus("stay_school");
        } else if (text.equals(getString(R.string.leave_school_idle))) {
            selectedPerson.setLeaveStatus("await_school");
        } else {
            selectedPerson.setLeaveStatus("await_school");
        }
        // Cleared so that a later choice without a new row tap cannot change this student again.
        selectedPerson = null;
        return true;
    }

    private void onPublishResult(FeedRepository.PublishResult result) {
        // On success the screen closes with a null result. On failure the progress dialog is
        // closed and the server message is shown, or publish_failed when that message is blank.
        if (result.isReady()) {
            showShortToastRes(R.string.publish_succeed);
            finishWithResult(null);
        } else {
            dismissLoading();
            String text = null;
            ApiResponse<MessageResponse> response = result.getResult();
            if (response != null) {
                text = response.getMsg();
            }
            if (StringUtils.isBlank(text)) {
                text = getString(R.string.publish_failed);
            }
            showLongToast(text);
        }
    }

    /**
     * The target group goes under EXTRA_PUBLISH_GROUP and the page's own group under a_group.
     */
    public static Intent newIntent(Context context, AGroup publish, AGroup group) {
        Intent intent = RouteActivity.createIntent(context, LeaveSchoolPublishFragment.class);
        IntentExtras.put(intent, "EXTRA_PUBLISH_GROUP", publish);
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_leave_school_publish;
    }
}
