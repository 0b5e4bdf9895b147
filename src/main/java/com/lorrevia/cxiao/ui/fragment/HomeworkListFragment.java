package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.StudentMessageKey;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import lib.args.extras.codec.IntentExtras;

/**
 * Homework of a class, seen by a parent: the user's children in the groups, each marked when a
 * submission exists. A tap opens that child's submission, or a new one.
 */
@lib.router.annotation.route.FragmentRoute(name = "hwlf")
public class HomeworkListFragment extends BaseSimpleItemFragment {

    List<String> groupNoList;
    /** Set instead of groupNoList for a school group; the school id is its group number. */
    String schoolId;
    String homeworkFeedId;
    /** One key per student who already submitted. */
    List<StudentMessageKey> lastCommitData;

    private List<String> groupNumbers() {
        List<String> groupNos = new ArrayList<>();
        if (groupNoList != null) {
            groupNos.addAll(groupNoList);
        } else if (!StringUtils.isBlank(schoolId)) {
            groupNos.add(schoolId);
        }
        return groupNos;
    }

    @Override
    protected ResourceViewModel createViewModel() {
        GroupMemberViewModel2 viewModel = getViewModel(GroupMemberViewModel2.class);
        return viewModel.loadMembers(groupNumbers().toArray(new String[]{}));
    }

    /** The message of the student's last submission, or null when there is none. */
    private String findCommit(AGroupMember member) {
        if (lastCommitData == null) {
            return null;
        }
        for (StudentMessageKey key : lastCommitData) {
            if (StringUtils.equalsNullSafe(member.getId(), key.getStudentUserUniqueId())) {
                return key.getMsgUuid();
            }
        }
        return null;
    }

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object data) {
        if (!(data instanceof AGroupMember)) {
            return;
        }
        AGroupMember member = (AGroupMember) data;
        holder.setText(R.id.key, member.getUserName());
        holder.setText(R.id.value, getString(findCommit(member) != null ? R.string.homework_committed : R.string.homework_not_committed));
    }

    @Override
    protected void onItemSelected(Object data) {
        if (!(data instanceof AGroupMember)) {
            return;
        }
        AGroupMember member = (AGroupMember) data;
        startActivity(HomeworkCommitFragment.createIntent(getContext(), homeworkFeedId, findCommit(member),
                member.getId()));
    }

    public static Intent newIntent(Context context, List<String> groupNoList, String schoolId, String homeworkFeedId,
                                   List<StudentMessageKey> lastCommitData) {
        Intent intent = RouteActivity.createIntent(context, HomeworkListFragment.class);
        if (groupNoList != null) {
            IntentExtras.put(intent, "EXTRA_GROUP_NO_LIST", groupNoList);
        }
        intent.putExtra("school_id", schoolId);
        intent.putExtra("EXTRA_HOMEWORK_FEED_ID", homeworkFeedId);
        if (lastCommitData != null) {
            IntentExtras.put(intent, "EXTRA_LAST_HOMEWORK_COMMIT_DATA_HOLDER", lastCommitData);
        }
        // Rows react to taps only with only_read set.
        intent.putExtra("only_read", true);
        return intent;
    }
}
