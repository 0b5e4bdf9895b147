/*
 * Lets the user pick an evaluation and publish a remark about it as a feed entry. Tapping the
 * evaluation row opens a list screen for request code 1001. onActivityResult stores the returned
 * item in selectedEvaluation and shows its name on remarksItem. The title bar's right button runs
 * submit, which builds the entity with createFeedEntity, wraps it in a publish task, passes the
 * task to NoticeViewModel and observes the reply with StartActivityObserver. createFeedEntity
 * builds nothing until an evaluation has been picked, so the pick has to happen before submit can
 * publish anything.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RemarkList;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.NoticeViewModel;
import com.lorrevia.cxiao.util.UiUtils;

@lib.router.annotation.route.FragmentRoute(name = "cerf")
public class ClassRemarksFragment extends PublishFeedFragment2 {

    /**
     * Not assigned in this class. It becomes the entity's group number and the target passed to
     * the remark list screen.
     */
    String remarksTargetId;
    /**
     * Passed as "school_id" to the evaluation list screen so that screen knows which school's
     * evaluations to offer.
     */
    String schoolId;

    PrefItemView remarksItem, lookOverItem;

    /**
     * Stays null until the evaluation list returns an item. While it is null, createFeedEntity
     * stops submit with a toast.
     */
    private AEvaluation selectedEvaluation;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setBackVisible(true).setTitle(R.string.class_evaluation_remarks).setRightText(getString(R.string.ok), this);

        lookOverItem.setKeyText(R.string.class_evaluation_look_over_remarks).setArrowVisible(true).setItemClickListener(this);
        remarksItem.setKeyText(R.string.class_evaluation_remarks_item)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        initFooter();
        applyDividers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. A cancelled pick, or one with no data, leaves the current
        // selection and its label as they were.
        if (-1 == resultCode) {
            if (null == data) {
                return;
            }

            // If a 1001 result carries no decodable evaluation, the selection and its label are
            // cleared, so the next submit asks for a pick again.
            if (1001 == requestCode) {
                selectedEvaluation = (AEvaluation) lib.args.extras.codec.IntentExtras.get(data, "request_extra_data");
                if (null != selectedEvaluation) {
                    remarksItem.setValueText(selectedEvaluation.getName());
                } else {
                    remarksItem.setValueText("");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_right_btn) {
            submit();
        } else if (viewId == R.id.look_orver_remarks) {
            startActivity(RemarkListFragment.newIntent(getContext(), remarksTargetId, null));
        } else if (viewId == R.id.class_evaluation_item) {
            Intent intent = RouteActivity.newIntent(getContext(), EvaluationListFragment.class);
            intent.putExtra("school_id", schoolId);
            // 1001 is the request code that onActivityResult matches when it reads the chosen
            // evaluation.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void submit() {
        FeedEntity entity = createFeedEntity(true);
        // Null means the entity could not be built. Nothing is published and no progress dialog
        // appears.
        if (null == entity) {
            return;
        }
        UiUtils.hideSoftInput(getActivity(), getView());

        // The dialog cannot be cancelled, so the user cannot start a second publish while this one
        // runs.
        showProgressRes(R.string.publishing, false);
        FeedRepository.PublishTask task = createPublishTask();
        task.setFeed(entity);

        NoticeViewModel viewModel = getViewModel(NoticeViewModel.class);
        LiveData data = viewModel.queryNotices(task).getLiveData();

        ResponseObserver<ApiResponse<RemarkList>> observer = new StartActivityObserver(this);
        observer.withDefaultMessage(getString(R.string.publish_failed));
        // The observer is bound to this fragment's lifecycle and gets a default failure message
        // for errors that carry none.
        data.observe(this, observer);
    }

    @Override
    protected FeedEntity createFeedEntity(boolean required) {
        // The evaluation is checked first, so a missing pick is reported before the content fields
        // are validated.
        if (null == selectedEvaluation) {
            showShortToastRes(R.string.class_evaluation_remarks_item_tip);
            return null;
        }

        FeedEntity entity = new FeedEntity();

        // Content validation fills the entity and reports its own tip on failure. In that case no
        // target or group is set.
        if (!validateContentFields(entity, true, null, null, getString(R.string.work_order_img_or_content_tips))) {
            return null;
        }
        // The remark is tied to the chosen evaluation's unique id and grouped under
        // remarksTargetId.
        entity.setTargetId(selectedEvaluation.getUniqueId());
        entity.setGroupNo(remarksTargetId);

        return entity;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_class_evaluation_remarks_layout;
    }
}
