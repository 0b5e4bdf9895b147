/*
 * Lets the user pick a group before opening a create or publish screen chosen by the type field.
 * onActivityCreated sets up the list and calls setupViewModel, which picks a title and a group
 * loader from type and observes the loader with GroupListCallback. That callback either opens the
 * only group through openFirstGroup or fills the list through showGroups. A tap on a group builds
 * the same kind of intent through buildIntent and starts it with request code 1000. When that
 * screen returns RESULT_OK, this one finishes too. Subclasses can override setupViewModel and
 * buildIntent to change the source and the target.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.SelectSingleGroupRouteFragment;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cesf")
public class GroupSelectFragment2 extends RecyclerFragment2 implements
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Type code that selects both the title and the target screen; when it matches no branch,
     * nothing loads and buildIntent returns null.
     */
    protected String type;
    /**
     * Passed through unchanged to the opened screen as app_range.
     */
    protected String range;

    // Lets GroupListCallback reach the private showGroups.
    static void accessShowGroups(GroupSelectFragment2 fragment, List list) {
        fragment.showGroups(list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setShowBackButton(true);

        recyclerView.setAddPaddingTop(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
        // The GroupViewModel2 instance is handed in because only one type code uses it; every
        // other code uses GroupQueryViewModel.
        setupViewModel(getViewModel(GroupViewModel2.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Finishes this picker with no result data once the opened screen reports success, so the
        // user goes back past both screens.
        if (1000 == requestCode) {
            finishWithResult(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int postion) {
        AGroup group = (AGroup) baseQuickAdapter.getItem(postion);
        if (null != group) {
            Intent intent = buildIntent(group);
            // A null intent, e.g. a 1030 group whose type is neither "3" nor "2", makes the tap do
            // nothing.
            if (intent != null) {
                startActivityForResult(intent, 1000);
            }
        }
    }

    private void showGroups(List<AGroup> data) {
        GroupAdapter adapter = new GroupAdapter(R.layout.pref_key_value_arrow_item, data);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    protected void setupViewModel(GroupViewModel2 viewModel) {
        // Every branch observes exactly one loader, and the title is set before loading; 1006
        // alone queries GroupViewModel2 with an extra "3" argument instead of loading by code.
        GroupQueryViewModel queryViewModel = getViewModel(GroupQueryViewModel.class);
        if ("1001".equals(type)) {
            getTitleBar().setTitle(R.string.student_evaluation_create);
            observeGroups(queryViewModel.loadGroupsByCode(type));
        } else if ("1005".equals(type)) {
            getTitleBar().setTitle(R.string.class_evaluation_create);
            observeGroups(queryViewModel.loadGroupsByCode(type));
        } else if ("1006".equals(type)) {
            getTitleBar().setTitle(R.string.student_work_create);
            observeGroups(viewModel.queryGroupList(type, "3"));
        } else if ("1008".equals(type)) {
            getTitleBar().setTitle(R.string.student_attendance_create);
            observeGroups(queryViewModel.loadGroupsByCode(type));
        } else if ("1013".equals(type)) {
            getTitleBar().setTitle(R.string.teacher_demeanor_school_title);
            observeGroups(queryViewModel.loadGroupsByCode("1013"));
        } else if ("1014".equals(type)) {
            getTitleBar().setTitle(R.string.student_demeanor_title);
            observeGroups(queryViewModel.loadGroupsByCode("1014"));
        } else if ("1015".equals(type)) {
            getTitleBar().setTitle(R.string.publish_feed_send_to);
            observeGroups(queryViewModel.loadGroupsByCode("1015"));
        } else if ("1016".equals(type)) {
            getTitleBar().setTitle(R.string.publish_feed_send_to);
            observeGroups(queryViewModel.loadGroupsByCode("1016"));
        } else if ("1018".equals(type)) {
            getTitleBar().setTitle(R.string.publish_feed_send_to);
            observeGroups(queryViewModel.loadGroupsByCode("1018"));
        } else if ("1019".equals(type)) {
            getTitleBar().setTitle(R.string.place_reserve_school_title);
            observeGroups(queryViewModel.loadGroupsByCode("1019"));
        } else if ("1030".equals(type)) {
            getTitleBar().setTitle(R.string.leave_school_publish);
            observeGroups(queryViewModel.loadGroupsByCode("1030"));
        } else if ("1031".equals(type)) {
            getTitleBar().setTitle(R.string.road_team_publish);
            observeGroups(queryViewModel.loadGroupsByCode("1031"));
        } else if ("1033".equals(type)) {
            getTitleBar().setTitle(R.string.school_column_publish);
            observeGroups(queryViewModel.loadGroupsByCode("1033"));
        }
    }

    protected void observeGroups(ResourceViewModel<List<AGroup>> liveData) {
        // Observation is tied to this fragment's lifecycle, and each call attaches a new
        // GroupListCallback.
        liveData.getLiveData().observe(this, new GroupListCallback(this));
    }

    /**
     * Used when exactly one group exists; data must hold at least one element.
     */
    protected void openFirstGroup(List<AGroup> data) {
        Intent intent = buildIntent(data.get(0));
        if (intent == null) {
            return;
        }
        // Started without a request code and followed by finishing this activity, so the picker is
        // not left on the back stack.
        startActivity(intent);
        finishActivity();
    }

    protected Intent buildIntent(AGroup group) {
        Intent intent = null;
        // Each branch picks a target screen and chooses which group data to pass: the whole group,
        // its name and school id, or only the school id.
        if ("1001".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), StudentEvaluationCreateFragment2.class);
            IntentExtras.put(intent, "a_group", group);

        } else if ("1005".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), EvaluationFragment.class);
            intent.putExtra("school_name", group.getName());
            intent.putExtra("school_id", group.getSchoolId());

        } else if ("1006".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), StudentWorkCreateFragment.class);
            intent.putExtra("school_id", group.getSchoolId());

        } else if ("1008".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), AttendanceCreateFragment.class);
            intent.putExtra("school_id", group.getSchoolId());
            IntentExtras.put(intent, "a_group", group);
        } else if ("1013".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), DemeanorPublishFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1014".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), StudentDemeanorFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1015".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), WorkOrderFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1016".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), ApprovalCreateFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1018".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), TeacherLeaveCreateFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1019".equals(type)) {
            intent = RouteActivity.newIntent(getActivity(), PlaceReserveFragment.class);
            IntentExtras.put(intent, "a_group", group);
        } else if ("1030".equals(type)) {
            // For 1030 the target depends on the group's own type: "3" opens a further
            // single-group picker with "2" and "1030", "2" opens the publish screen with the group
            // passed twice, and any other type yields null.
            if (group.getType().equals("3")) {
                intent = SelectSingleGroupRouteFragment.newIntent(getContext(), group, "2", "1030");
            } else if (group.getType().equals("2")) {
                intent = LeaveSchoolPublishFragment.newIntent(getContext(), group, group);
            }
        } else if ("1031".equals(type)) {
            intent = RoadTeamPublishFragment.createIntent(getActivity(), group);
        } else if ("1033".equals(type)) {
            intent = PublishScreenFragment.createIntent(getActivity(), group);
        }

        // app_type and app_range are added after the branch, so every non-null intent carries
        // them.
        if (intent != null) {
            intent.putExtra("app_type", type);
            intent.putExtra("app_range", range);
        }
        return intent;
    }

    /**
     * Shows each group as a key/value row with an arrow, keyed by the group's name; taps go to the
     * fragment's onItemClick.
     */
    class GroupAdapter extends CXBaseQuickAdapter<AGroup, CXBaseViewHolder> {

        public GroupAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AGroup item) {
            PrefItemView itemView = (PrefItemView) helper.itemView;
            itemView.setKeyText(item.getName())
                    .setArrowVisible(true);
        }
    }
}
