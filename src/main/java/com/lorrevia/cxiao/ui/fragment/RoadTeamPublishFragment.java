/*
 * Publishes a road-team feed for one group. On activity creation it sets up the title bar with a
 * publish button, the hint text and the sortable list. It then requests the road-team classes of
 * the group's school under a progress dialog, with RoadTeamClassCallback observing the result.
 * Tapping publish builds a FeedEntity from the adapter's current rows and the single group, shows
 * a publishing dialog, and sends it through FeedSearchViewModel with FeedObserver observing.
 * showClasses and handlePublishResult fill the list and act on a publish result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.DragSortHelper;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.viewmodel.FeedSearchViewModel;
import com.lorrevia.cxiao.ui.viewmodel.RoadTeamClassViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "rtpf")
public class RoadTeamPublishFragment extends RecyclerFragment2 implements View.OnClickListener {
    TextView hintText;
    /**
     * Read by loadClasses for the school id and by buildPublishRequest, so it must be set before
     * onActivityCreated. createIntent stores it under "a_group".
     */
    AGroup group;
    /**
     * Created in initList, attached to the recycler, and left with dragging disabled there.
     */
    DragSortHelper dragHelper;

    class RoadTeamClassAdapter extends CXBindRecyclerAdapter<ARoadTeamClass> {
        final RoadTeamPublishFragment fragment = RoadTeamPublishFragment.this;

        RoadTeamClassAdapter(int layoutResId, List<ARoadTeamClass> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBindViewHolder holder, ARoadTeamClass item) {
            super.convert(holder, item);
            ImageView dragInit = holder.getView(R.id.sort);
            if (dragInit != null) {
                // The touch listener is set on each bind because holders are reused. Rows whose
                // layout has no sort view get no listener.
                dragInit.setOnTouchListener(new ItemTouchListener(this, holder));
            }
        }
    }

    private void publish() {
        FeedEntity feed = buildPublishRequest();
        // A null request stops the publish before any progress dialog is shown.
        if (feed == null) {
            return;
        }
        showProgressRes(R.string.publishing, false);
        FeedSearchViewModel viewModel = getViewModel(FeedSearchViewModel.class);
        FeedRepository.PublishTask task = new FeedRepository.PublishTask();
        task.setFeed(feed);
        // The publish task wraps the entity, and the returned LiveData is observed for the
        // lifetime of this fragment.
        LiveData data = viewModel.loadFeedSearch(task).getLiveData();
        ResponseObserver<FeedRepository.PublishResult> observer = new FeedObserver(this);
        observer.withServerMessage();
        observer.withDefaultMessage(getString(R.string.publish_failed));
        data.observe(this, observer);
    }

    private FeedEntity buildPublishRequest() {
        FeedEntity entity = new FeedEntity();
        // The adapter's current list, in the order shown, becomes the feed's road-team classes.
        entity.setRoadTeamClasses(adapter.getData());

        List<AGroup> groups = new ArrayList<>();
        // The feed targets exactly one group, this screen's group.
        groups.add(group);
        entity.setGroups(groups);
        entity.setType("1031");
        // A fresh random id is generated for every publish attempt.
        entity.setExtraTag(UuidGenerator.randomId());

        return entity;
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);

        dragHelper = new DragSortHelper(recyclerView);
        dragHelper.setDragEnabled(false);
        dragHelper.attachToRecyclerView();
        // The adapter starts with no data, and showClasses fills it once the classes arrive.
        adapter = new RoadTeamClassAdapter(R.layout.item_road_team_class, null);
        adapter.setVariableId(2);
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        getTitleBar()
                .setTitle(R.string.road_team_publish)
                .setBackEnabled(true)
                .setRightButton(getString(R.string.publish), this);
    }

    private void initViews() {
        initToolbar();
        hintText.setText(R.string.drag_to_sort);
        initList();
    }

    private void loadClasses() {
        showProgressRes(R.string.road_team_get_class_info, false);
        RoadTeamClassViewModel viewModel = getViewModel(RoadTeamClassViewModel.class);
        // group must already be set, since its school id is read here without a null check.
        LiveData data = viewModel.loadRoadTeamClasses(group.getSchoolId()).getLiveData();
        ResponseObserver<List<ARoadTeamClass>> observer = new RoadTeamClassCallback(RoadTeamPublishFragment.this);
        observer.withServerMessage();
        data.observe(this, observer);
    }

    final void closeProgress() {
        dismissProgress();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_road_team_publish;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadClasses();
    }

    private RoadTeamClassAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_btn:
                publish();
                break;
            default:
                break;
        }
    }

    void showClasses(List<ARoadTeamClass> classes) {
        // A null or empty result shows the empty view and leaves the adapter's data as it was.
        if (classes == null || classes.isEmpty()) {
            recyclerView.showEmptyView();
            return;
        }
        adapter.setVariableId(2);
        adapter.setNewData(classes);
    }

    void handlePublishResult(FeedRepository.PublishResult result) {
        // On success the screen finishes with no result data. On failure only the progress dialog
        // is closed and a message is shown.
        if (result.isReady()) {
            showShortToastRes(R.string.publish_succeed);
            finishWithResult((Intent) null);
        } else {
            closeProgress();
            ApiResponse<MessageResponse> response = result.getResult();
            // The server message is used when present. A missing response or a blank message falls
            // back to the generic publish-failed text.
            String message = response != null ? response.getMsg() : null;
            showLongToast(StringUtils.isBlank(message) ? getString(R.string.publish_failed) : message);
        }
    }

    /**
     * Builds the route intent for this fragment and stores the group under "a_group".
     */
    public static Intent createIntent(Context context, AGroup group) {
        Intent intent = RouteActivity.buildIntent(context, RoadTeamPublishFragment.class);
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
        return intent;
    }

}
